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
		int count = decodeChunks( "", 7, 58, decoded, 0 );
		decodeChunks( "", 13, 57, decoded, count );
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
		valueSpinner.addListener( ( e ) ->
		{
			int value = valueSpinner.getCurrentValue();
			if( this.listener != null )
				this.listener.setValue( value );

			String text = new StringBuilder().append( labels[ 45 ] ).append( unitSelector.getCurrentValue() == 0 ?  ( value / 1000.0 ) : value ).append( " " ).append( unitSuffix() ).append( " " ).append( labels[ 34 ] ).toString();

			statusLabel.setText( text );
		});

		mainPanel.add( valueSpinner,  labels[  30 ]);

		unitSelector = new ColorSlider( labels[ 40 ], units, Unit2.SECONDS.ordinal() );
		listener.setUnit( Unit2.SECONDS );
		unitSelector.addListener( ( e ) ->
		{
			Unit2 unit = Unit2.values()[ unitSelector.getCurrentValue() ];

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

			String text = new StringBuilder().append( labels[ 37 ] ).append( unitSelector.getCurrentValue() == 0 ? ( valueSpinner.getCurrentValue() / 1000.0 ) : valueSpinner.getCurrentValue() ).append( " " ).append( unitSuffix() ).append( " " ).append( labels[ 26 ] ).toString();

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
				new ToggleAction(this, ""), new Messages2( labels[ 48 ] ), iconDimension);
		toolButtonOne.setSelected(false);
		toolBar.add(toolButtonOne);

		// Reset
		imageName = strings.getLastSegment(labels[ 4 ]);
		iconPath = strings.getParentPath( labels[ 42 ] );
		toolButtonTwo = ButtonFactory.createButton(null, imageName, imageName, imageName, imageName, iconPath,
				null, new ResetAction(this, ""), new Messages2( labels[ 6 ] ), iconDimension);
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
				new SelectAction(this, ""), new Messages2( labels[ 24 ] ), iconDimension);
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

		if( unitSelector.getCurrentValue() == 0 )
		{
			suffix = valueSpinner.getCurrentValue() == 1 ? labels[ 0 ] : labels[ 41 ];
		}
		if( unitSelector.getCurrentValue() == 1 )
		{
			suffix = valueSpinner.getCurrentValue() == 1 ? labels[ 5 ] : labels[ 43 ];
		}
		if( unitSelector.getCurrentValue() == 2 )
		{
			suffix = valueSpinner.getCurrentValue() == 1 ? labels[ 25 ] : labels[ 23 ];
		}
		if( unitSelector.getCurrentValue() == 3 )
		{
			suffix = valueSpinner.getCurrentValue() == 1 ? labels[ 36 ] : labels[ 29 ];
		}
		if( unitSelector.getCurrentValue() == 4 )
		{
			suffix = valueSpinner.getCurrentValue() == 1 ? labels[ 20 ] : labels[ 1 ];
		}

		return suffix;
	}
}
