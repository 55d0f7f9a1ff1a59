package unnamed;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.EventQueue;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextPane;
import javax.swing.border.EmptyBorder;

public class MessageFrame extends JFrame
{
	private JPanel contentPanel;
	private JTextPane textPane;

	private final static String[] labels;

	static
	{
		String[] decoded = new String[ 7 ];
		int count = decodeChunks( "Q+g$TW`Q+m?]B`\u0006.ak?U\\\u000C>lj<\u0010C;\u001Ewd,U\t\u0019a}?\u001FF*\u0000h\u000CQlq&\\\u0010b\u000Fka2\u000E", 14, 118, decoded, 0 );
		decodeChunks( "_\u0017\u000BC$\u0005B\u0017\u000CC$", 5, 10, decoded, count );
		labels = decoded;
	}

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
				return 27;
			case 1:
				return 114;
			case 2:
				return 115;
			case 3:
				return 61;
			case 4:
				return 70;
			case 5:
				return 88;
			default:
				return 40;
		}
	}

	/**
	 * Launch the application.
	 */
	public static void main(String[] args)
	{
		EventQueue.invokeLater(new MessageFrameLauncher());
	}

	/**
	 * Create the frame.
	 */
	public MessageFrame()
	{
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setBounds(100, 100, 450, 300);
		contentPanel = new JPanel();
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		contentPanel.setLayout(new BorderLayout(0, 0));
		setContentPane(contentPanel);

		textPane = new JTextPane();
		textPane.setContentType(labels[ 3 ]);
		textPane.setEditable(false);
		textPane.setOpaque(false);
		contentPanel.add(textPane, labels[ 1 ] );

		JTextArea textArea = new JTextArea();
		contentPanel.add(textArea, labels[ 5 ] );
		JButton btnNewButton = new JButton( labels[ 2 ] );
		btnNewButton.addActionListener(new ButtonListener( this ));
		contentPanel.add(btnNewButton,  labels[  6 ]);

	}

	public void setMessage(String text)
	{
		textPane.setMaximumSize(new Dimension(100, 50));
		textPane.setText( labels[ 4 ] + text + labels[ 0 ] );
	}
}
