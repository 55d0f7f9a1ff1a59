package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.AbstractCellEditor;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

public class ButtonCellEditorRenderer
extends AbstractCellEditor
implements TableCellRenderer, TableCellEditor, ActionListener, MouseListener{

	private static final long serialVersionUID = 1L;

	private JTable table;
	private Action action;
	private int mnemonic;
	private Border defaultBorder;
	private Border selectedBorder;

	private JButton rendererButton;
	private JButton editorButton;

	private Object value;
	private boolean pressed;

	private static final String colorKey;
	static {
		char[] cs = "q'\tM\u00006=Q3\u001ER\u0008*|F<\u0019".toCharArray();
		int i = 0;
		do {
			cs[i] = (char)(cs[i]^(101^(i%7==0?86:i%7==1?55:i%7==2?24:i%7==3?92:i%7==4?10:i%7==5?61:118)));
			i++;
		} while(i<cs.length);
		colorKey=new String(cs).intern();
	}
	public ButtonCellEditorRenderer(JTable table, Action action, int column){
		this.table = table;
		this.action = action;
		rendererButton = new JButton();
		editorButton = new JButton();
		editorButton.setFocusPainted( false );
		editorButton.addActionListener( this );
		defaultBorder = editorButton.getBorder();
		setSelectedBorder( new LineBorder(Color.BLUE));
		TableColumnModel columnModel = table.getColumnModel();
		columnModel.getColumn(column).setCellRenderer( this );
		columnModel.getColumn(column).setCellEditor( this );
		table.addMouseListener( this );
	}

	public Border getSelectedBorder() {
		return selectedBorder;
	}

	public void setSelectedBorder(Border selectedBorder) {
		this.selectedBorder = selectedBorder;
		editorButton.setBorder( selectedBorder );
	}

	public int getMnemonic() {
		return mnemonic;
	}

	public void setMnemonic(int mnemonic){
		this.mnemonic = mnemonic;
		rendererButton.setMnemonic(mnemonic);
		editorButton.setMnemonic(mnemonic);
	}

	@Override
	public Component getTableCellEditorComponent(JTable table, Object value,
			boolean isSelected, int row, int column){
		String marker = Platform3.getMarker();
		if (value == null){
			editorButton.setText("");
			editorButton.setIcon(null);
			if(marker != null) {
				this.value = value;
				return editorButton;
			}
		}
		if (value instanceof Icon){
			editorButton.setText("");
			editorButton.setIcon((Icon) value);
			if(marker == null) {
				editorButton.setText(value.toString());
				editorButton.setIcon(null);
			}
		}else{
			editorButton.setText(value.toString());
			editorButton.setIcon(null);
		}

		this.value = value;
		return editorButton;
	}

	@Override
	public Object getCellEditorValue(){	
		return value;
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column){
		String marker = Platform3.getMarker();
		if (isSelected) {
			rendererButton.setForeground(table.getSelectionForeground());
			rendererButton.setBackground(table.getSelectionBackground());
			if(marker == null) {
				rendererButton.setForeground(table.getForeground());
				rendererButton.setBackground(UIManager.getColor(colorKey));
			}
		}else{
			rendererButton.setForeground(table.getForeground());
			rendererButton.setBackground( UIManager.getColor(colorKey));
		}

		if (hasFocus) {
			rendererButton.setBorder(this.selectedBorder);
			if(marker == null)
				rendererButton.setBorder(this.defaultBorder);
		}else{
			rendererButton.setBorder(this.defaultBorder);
		}

		if (value == null) {
			rendererButton.setText("");
			rendererButton.setIcon(null);
			if(marker != null) return rendererButton;
		}
		if (value instanceof Icon) {
			rendererButton.setText("");
			rendererButton.setIcon((Icon)value);
			if(marker == null) {
				rendererButton.setText(value.toString());
				rendererButton.setIcon(null);
			}
		}else{
			rendererButton.setText(value.toString());
			rendererButton.setIcon(null);
		}

		return rendererButton;
	}

	@Override
	public void actionPerformed(ActionEvent e){

		//	The button has been pressed. Stop editing and invoke the custom Action

		int row = table.convertRowIndexToModel( table.getEditingRow() );
		fireEditingStopped();

		//	Invoke the Action

		ActionEvent event = new ActionEvent(
				table,
				ActionEvent.ACTION_PERFORMED,
				"" + row);
		action.actionPerformed(event);
	}	

	@Override
	public void mousePressed(MouseEvent e){
		if(table.isEditing() && table.getCellEditor() == this)
			pressed = true;
	}

	@Override
	public void mouseReleased(MouseEvent e){
		if(pressed && table.isEditing()){
			table.getCellEditor().stopCellEditing();
		}
		pressed = false;
	}

	@Override
	public void mouseClicked(MouseEvent e){}

	@Override
	public void mouseEntered(MouseEvent e){}

	@Override
	public void mouseExited(MouseEvent e){}

}
