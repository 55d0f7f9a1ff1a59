package unnamed;

import java.awt.EventQueue;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;

import net.miginfocom.swing.MigLayout;

public class ToolBarFrame extends JFrame
{
    TreeState listener = null;
    MainFrame3 strings = null;

	private final static String[] labels;

	static
	{
		String[] decoded = new String[ 49 ];
		int count = decodeChunks( "6\u0006;&%\n\u0004!\u0002!:\u00195\u000F9'%\u000B\u007Fk\n;&%@n)\u000C;\"e\u001Dh)\u0006;=\u0002\u001E>\u00185\u000F9'%\u000B\u007Fk\n;&%@n)\u000C;\"e\u001Ch6\u0006,\u00066\u0006;&%\n\u00135\u000F9'%\u000B\u007Fk\u00004&(\u0005#7\u0006+,?\u000E&\u00064%k^-vO?;$\u0019u\u00125\u000F9'%\u000B\u007Fk\u00004&(\u0005# \u001B1=\u000E&\u00064%k^-uO?;$\u0019u\u0002\n(\u0004\u0016\u0017=90\u0011\u000B=i;\u0002l+C5&=\u000B~eRx:.\rb+\u0007x9.\u001C-6\u0006;&%\n-*\u0005x=#\u000B-&\u000F7* @\u00195\u000F9'%\u000B\u007Fk\n;&%@n)\u000C;\"e\u001Dh)\u0006;=\u000C\u001E>\u0003\u0014\u00103V\u00188\u0005\u0012\u0016\u00135\u000F9'%\u000B\u007Fk\u00004&(\u0005#5\u0002-:.\u0002\u001E>\u000E&\u00064%k^-tO?;$\u0019u\u00135\u000F9'%\u000B\u007Fk\u00004&(\u0005#6\u00179;?\u00185\u000F9'%\u000B\u007Fk\n;&%@n)\u000C;\"e\u001El0\u0010=\u0003!\u0002!\u00185\u000F9'%\u000B\u007Fk\n;&%@n)\u000C;\"e\u001Dy$\u0011,\u000B\u001E\u0004*&<Bk,\u000F4\u0014\u0007(\n6<?\u000B~", 6, 58, decoded, 0 );
		decodeChunks( "6\u000C:$&\u0008|h\u00037%+\u0006 5\u00057/+\u0019\u0006+\t5?<\u0008\u00186\u0005)j;\u0008m)\u000E?j'\u000B.2\u0008>j+\u0001a%\u000Bu\u0006\u0005\u00015)-\u0001\u00176\u000C:$&\u0008|h\t8%&Cm*\u000F8!f\u0008v/\u0014\u0005.\u000F.8;\u000E%\u00057&h].tL<8'\u001Av\u0002\t+\u00196\u000C:$&\u0008|h\t8%&Cm*\u000F8!f\u0019a!\u00077/\u00186\u000C:$&\u0008|h\t8%&Cm*\u000F8!f\u001Ez'\u0012/\u00186\u0005)j;\u0008m)\u000E?j'\u000B.2\u0008>j+\u0001a%\u000Bu\u0015%\u00057&h].sL:&!\n`>@)#/\u0005z\u0004.\u000F.8\u000F\u0012\u0008>j8\u0001o(@6%>\u0008}f\u00176\u000C:$&\u0008|h\t8%&Cm*\u000F8!f\u0008v/\u0014\u00186\u000C:$&\u0008|h\t8%&Cm*\u000F8!f\u001Do3\u0013>\u0004\u0013\u000E2>\u00075\u00058%&\t}\u00186\u000C:$&\u0008|h\t8%&Cm*\u000F8!f\u001Fk5\u0005/\u00075\u00058%&\t}\u00196\u000C:$&\u0008|h\t8%&Cm*\u000F8!f\u0019a!\u00077/\u000F\u0012\u0008>j8\u0001o(@6%>\u0008}f\u0006\u0005\u00015)-\u0001\u000E%\u00057&h].rL<8'\u001Av\u00146\u000C:$&\u0008|h\u00037%+\u0006 2\u000F<-$\u0008", 20, 57, decoded, count );
		labels = decoded;
	}

	private final JPanel mainPanel = new JPanel();
	private final JPanel toolBarPanel = new JPanel();
	JButton toolButtonOne = null;
	JButton toolButtonTwo = null;
	private JButton toolButtonThree = null;
	JButton toolButtonFour = null;
	JButton selectedToolButton = null;
	private JButton spareButton1 = null;
	private JButton spareButton2 = null;
	private JButton toolButtonFive = null;

	final String prefix = labels[ 45 ];
	final String suffix = labels[ 34 ];
	private JLabel statusLabel;

	private ColorSlider unitSelector;
	private ColorSlider valueSpinner;

	// The packed string holds chunks, each preceded by its length; every char is XOR-masked with the key and a 7-entry table
	private static int decodeChunks( String packed, int firstLength, int key, String[] target, int count )
	{
		int length = firstLength;
		int index = -1;
		while( true )
		{
			index++;
			char[] chars = packed.substring( index, index + length ).toCharArray();
			int position = 0;
			do
			{
				chars[ position ] = (char) ( chars[ position ] ^ ( key ^ maskFor( position ) ) );
				position++;
			}
			while( position < chars.length );
			target[ count++ ] = new String( chars ).intern();
			index += length;
			if( index >= packed.length() )
				return count;
			length = packed.charAt( index );
		}
	}

	private static int maskFor( int position )
	{
		switch( position % 7 )
		{
			case 0:
				return 127;
			case 1:
				return 89;
			case 2:
				return 98;
			case 3:
				return 115;
			case 4:
				return 113;
			case 5:
				return 84;
			default:
				return 55;
		}
	}

	public static void main(String[] args)
	{
		EventQueue.invokeLater(new FrameLauncher2());
	}

	/**
	 * Create the frame.
	 */
	public ToolBarFrame(TreeState listener, MainFrame3 strings, String title )
	{
		this.listener = listener;
		this.strings = strings;
		setAlwaysOnTop(true);
		setTitle( title );
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		setBounds(100, 100, 450, 300);
		mainPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		setContentPane(mainPanel);

		mainPanel.setLayout(new MigLayout( "", labels[ 22 ], labels[ 14 ]));

		JPanel toolBar = new JPanel();
		mainPanel.add(toolBar, labels[ 9] );
		toolBar.setLayout(new MigLayout( "", labels[  16 ], labels[  3 ]));

		JToolBar toolBar2 = createToolBar();
		toolBarPanel.add(toolBar2);
		mainPanel.add(toolBarPanel,  labels[  17 ]);

		String[] units = new String[ Unit2.values().length ];
		for( int i = 0; i < Unit2.values().length; i++ )
			units[ i ] = Unit2.values()[ i ].name();

		valueSpinner = new ColorSlider( labels[ 11 ], 1, 60, 1 );
		valueSpinner.addActionListener( ( e ) ->
		{
			int value = valueSpinner.getValue();
			if( this.listener != null )
				this.listener.setValue( value );

			String text = new StringBuilder().append( labels[ 45 ] ).append( unitSelector.getValue() == 0 ?  ( value / 1000.0 ) : value ).append( " " ).append( unitSuffix() ).append( " " ).append( labels[ 34 ] ).toString();

			statusLabel.setText( text );
		});

		mainPanel.add( valueSpinner,  labels[  30 ]);

		unitSelector = new ColorSlider( labels[ 40 ], units, Unit2.SECONDS.ordinal() );
		listener.setUnit( Unit2.SECONDS );
		unitSelector.addActionListener( ( e ) ->
		{
			Unit2 unit = Unit2.values()[ unitSelector.getValue() ];

			valueSpinner.setMinimum( 1 );

			if( unit == Unit2.MILLISECONDS )
				valueSpinner.setMaximum( 1000 );
			else if( unit == Unit2.SECONDS || unit == Unit2.MINUTES )
				valueSpinner.setMaximum( 60 );
			else if( unit == Unit2.HOURS )
				valueSpinner.setMaximum( 24 );
			else if( unit == Unit2.DAY )
				valueSpinner.setMaximum( 31 );

			if( this.listener != null )
				this.listener.setUnit( unit );

			String text = new StringBuilder().append( labels[ 37 ] ).append( unitSelector.getValue() == 0 ? ( valueSpinner.getValue() / 1000.0 ) : valueSpinner.getValue() ).append( " " ).append( unitSuffix() ).append( " " ).append( labels[ 26 ] ).toString();

			statusLabel.setText( text );
		});
		mainPanel.add( unitSelector,  labels[  7 ] );

		statusLabel = new JLabel( labels[ 12 ] );
		mainPanel.add( statusLabel, labels[ 47 ] );
		{
			JPanel buttonPane = new JPanel();
			buttonPane.setLayout(new FlowLayout(FlowLayout.RIGHT));
			getContentPane().add(buttonPane,  labels[  35 ]);
			{
				JButton okButton = new JButton( labels[ 10 ] );
				okButton.setActionCommand( labels[ 31 ] );
				okButton.addActionListener((e) -> setVisible(false));
				buttonPane.add(okButton);
				getRootPane().setDefaultButton(okButton);
			}
			{
				JButton cancelButton = new JButton( labels[ 46 ] );
				cancelButton.setActionCommand( labels[ 27 ] );
				cancelButton.addActionListener((e) -> setVisible(false));
				buttonPane.add(cancelButton);
			}
		}
	}

	private JToolBar createToolBar()
	{
		JToolBar toolBar = new JToolBar(SwingConstants.HORIZONTAL);
		toolBar.setFloatable(false);

		String toolTip = "";
		String command = "";
		String imageName;
		int iconDimension = 32;

		imageName = strings.getLastSegment(labels[ 44 ]);
		String iconPath = strings.getParentPath( labels[ 32 ] );
		toolButtonOne = ButtonFactory.createButton(null, imageName, imageName, imageName, imageName, iconPath, null,
				ButtonFactory.toAction(() -> listener.setRunning(!listener.isRunning())), new Messages2( labels[ 48 ] ), iconDimension);
		toolButtonOne.setSelected(false);
		toolBar.add(toolButtonOne);

		// Reset
		imageName = strings.getLastSegment(labels[ 4 ]);
		iconPath = strings.getParentPath( labels[ 42 ] );
		toolButtonTwo = ButtonFactory.createButton(null, imageName, imageName, imageName, imageName, iconPath,
				null, ButtonFactory.toAction(() -> strings.resetTimeRange()), new Messages2( labels[ 6 ] ), iconDimension);
		toolButtonTwo.setSelected(false);
		toolBar.add(toolButtonTwo);

		// pause
		imageName = strings.getLastSegment(labels[ 39 ]);
		iconPath = strings.getParentPath( labels[ 19 ] );
		toolButtonThree = ButtonFactory.createButton(null, imageName, imageName, imageName, imageName, iconPath, null,
				new PauseAction(this, ""), new Messages2( labels[ 15 ] ), iconDimension);
		toolButtonThree.setSelected(false);
		toolBar.add(toolButtonThree);

		// start
		imageName = strings.getLastSegment(labels[ 21 ]);
		iconPath = strings.getParentPath( labels[ 33 ] );
		toolButtonFour = ButtonFactory.createButton(null, imageName, imageName, imageName, imageName, iconPath, null,
				new StartAction(this, ""), new Messages2( labels[ 18 ] ), iconDimension);
		toolButtonFour.setSelected(false);
		toolBar.add(toolButtonFour);

		// select
		imageName = strings.getLastSegment(labels[ 2 ]);
		iconPath = strings.getParentPath( labels[ 13 ] );
		selectedToolButton = ButtonFactory.createButton(null, imageName, imageName, imageName, imageName, iconPath, null,
				ButtonFactory.toAction(() -> strings.toFront()), new Messages2( labels[ 24 ] ), iconDimension);
		selectedToolButton.setSelected(true);
		toolBar.add(selectedToolButton);

		// exit
		imageName = strings.getLastSegment(labels[ 28 ]);
		iconPath = strings.getParentPath( labels[ 38 ] );
		toolButtonFive = ButtonFactory.createButton( null, imageName, imageName, imageName, imageName, iconPath, null,
				new ExitAction(this, ""), new Messages2( labels[ 8 ] ), iconDimension);
		toolButtonFive.setSelected(false);
		toolBar.add(toolButtonFive);

		return toolBar;
	}

	public String unitSuffix()
	{
		String suffix = "";

		if( unitSelector.getValue() == 0 )
		{
			suffix = valueSpinner.getValue() == 1 ? labels[ 0 ] : labels[ 41 ];
		}
		if( unitSelector.getValue() == 1 )
		{
			suffix = valueSpinner.getValue() == 1 ? labels[ 5 ] : labels[ 43 ];
		}
		if( unitSelector.getValue() == 2 )
		{
			suffix = valueSpinner.getValue() == 1 ? labels[ 25 ] : labels[ 23 ];
		}
		if( unitSelector.getValue() == 3 )
		{
			suffix = valueSpinner.getValue() == 1 ? labels[ 36 ] : labels[ 29 ];
		}
		if( unitSelector.getValue() == 4 )
		{
			suffix = valueSpinner.getValue() == 1 ? labels[ 20 ] : labels[ 1 ];
		}

		return suffix;
	}
}
