package unnamed;

import geometry.ImperialUnits;
import geometry.Vec3f;

import java.io.DataOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class FormatUtil {
	private static final String EMPTY = "";
	private static final String NEWLINE = "\n";
	 private static boolean enabled;
	private static final String[] strings;

	static {
		String[] decoded = new String[39];
		int count = 0;
		setFlag(false);
		String packed = "\u001B\u0004\u0014wv\u0004\u0002P/\u0013Pkciyi\rMv5\u0004|\u000ENYbvWG\u0007Wj H\u0014vT\u0007Wj H\u0014sT)y`>A\u00142\u001CUalKZ#TFj?KA4\u0017Q4lP\\#TRf>W@f\u001DG/9WQ\"\u0007Wj H\u0014vT\u0004Yf\"\u0004\u0001\u001F\t@}-JG \u001BFb\u0002\\/\u0007bn QQ5N\u0007Wj H\u0014rT\u0006\u0018h>KC>\u0004`v<A\u0002\u0014?\u0006\u0018h>KC>\u0005bn QQ\u0010Pkciyi\rMv5\u0004|\u000ENYb";
		int packedLength = "\u001B\u0004\u0014wv\u0004\u0002P/\u0013Pkciyi\rMv5\u0004|\u000ENYbvWG\u0007Wj H\u0014vT\u0007Wj H\u0014sT)y`>A\u00142\u001CUalKZ#TFj?KA4\u0017Q4lP\\#TRf>W@f\u001DG/9WQ\"\u0007Wj H\u0014vT\u0004Yf\"\u0004\u0001\u001F\t@}-JG \u001BFb\u0002\\/\u0007bn QQ5N\u0007Wj H\u0014rT\u0006\u0018h>KC>\u0004`v<A\u0002\u0014?\u0006\u0018h>KC>\u0005bn QQ\u0010Pkciyi\rMv5\u0004|\u000ENYb".length();
		char chunkLength = '\u0001';
		int position = -1;
		int key = 49;
		boolean lastPass = false;
		// each chunk is prefixed by its length; characters are xored with the pass key and a cycling mask
		while (true) {
			position++;
			char[] chars = packed.substring(position, position + chunkLength).toCharArray();
			int index = 0;
			do {
				int mask;
				switch (index % 7) {
				case 0: mask = 5; break;
				case 1: mask = 62; break;
				case 2: mask = 125; break;
				case 3: mask = 21; break;
				case 4: mask = 5; break;
				case 5: mask = 119; break;
				default: mask = 69; break;
				}
				chars[index] = (char) (chars[index] ^ (key ^ mask));
				index++;
			} while (index < chars.length);
			decoded[count++] = new String(chars).intern();
			position += chunkLength;
			if (position < packedLength) {
				chunkLength = packed.charAt(position);
				continue;
			}
			if (lastPass) {
				break;
			}
			packed = "\u0003>t\u001C@!\u0000\u0002\r(\u0007\u0003>t\u001C@ \u0000\u000762k\u0019\u0002~E\u0002Rk\t\u0014)y\u001E\u0013tO\u00126\u0007\u0003>t\u001C@!\u0000\u000B$>k\u0013\u0012{P\u00142w\u001E\u0007\u0003>t\u001C@#\u00002-4j\u0015@fH\u000158\u001F\u000Ew\u0000\t/}\u001D@{N@/p\u0015@uR\u000F.hK@fH\u0005{~\u0019\u0012aT@2kP\u0015aE\u0004\u0002\u0013{\u0005/,v\u0015\u0012\u0004@!\"P\u0001K\u0004.:u\u0015\u0004@\"\"P\u0006L<j\u001F\u0017j\u0007\u0003>t\u001C@#\u0000\u0007\u0003>t\u001C@ \u0000";
			packedLength = "\u0003>t\u001C@!\u0000\u0002\r(\u0007\u0003>t\u001C@ \u0000\u000762k\u0019\u0002~E\u0002Rk\t\u0014)y\u001E\u0013tO\u00126\u0007\u0003>t\u001C@!\u0000\u000B$>k\u0013\u0012{P\u00142w\u001E\u0007\u0003>t\u001C@#\u00002-4j\u0015@fH\u000158\u001F\u000Ew\u0000\t/}\u001D@{N@/p\u0015@uR\u000F.hK@fH\u0005{~\u0019\u0012aT@2kP\u0015aE\u0004\u0002\u0013{\u0005/,v\u0015\u0012\u0004@!\"P\u0001K\u0004.:u\u0015\u0004@\"\"P\u0006L<j\u001F\u0017j\u0007\u0003>t\u001C@#\u0000\u0007\u0003>t\u001C@ \u0000".length();
			chunkLength = '\u0007';
			position = -1;
			key = 101;
			lastPass = true;
		}
		strings = decoded;
	}

	public static float truncateToThousandths(double value) {
		return ((int)(value*1000))/1000.0f;
	}
	
	public static DateEntryDialog addCoordinateRow(JPanel panelForm, String label, String group, geometry.Transform initialTransform, AtomicInteger row) {
		return addCoordinateRow(panelForm, label, group, initialTransform, row, true);
	}
	public static DateEntryDialog addCoordinateRow(JPanel panelForm, String label, String group, geometry.Transform initialTransform, AtomicInteger row, boolean showVariation) {
		DateEntryDialog dfd = new DateEntryDialog();
		dfd.group = group;
		dfd.showVariation = showVariation && initialTransform!=null;
		dfd.titleLabel = new JLabel(""+label);
		panelForm.add(dfd.titleLabel, strings[7]+(row.get())+strings[36]);
		dfd.transform = initialTransform;
		dfd.xField = new JTextField();
		dfd.xField.setColumns(10);
		dfd.xField.setText(initialTransform!=null?""+truncateToThousandths(initialTransform.m03):""); //$NON-NLS-1$
		panelForm.add(dfd.xField, strings[28]+(row.get())+strings[14]);
		
		if(dfd.showVariation) {
			float valx = Float.parseFloat(dfd.xField.getText()); 
			dfd.xVariationLabel = new JLabel();
			dfd.xVariationLabel.setText(""+group+strings[1]+(valx-initialTransform.m03>=0?strings[33]:"")+truncateToThousandths(valx-initialTransform.m03)+""); //$NON-NLS-1$ //$NON-NLS-2$
			panelForm.add(dfd.xVariationLabel, strings[28]+(row.get()+1)+strings[36]);
		}
		
		dfd.yField = new JTextField();
		dfd.yField.setColumns(10);
		dfd.yField.setText(initialTransform!=null?""+truncateToThousandths(initialTransform.m13):""); //$NON-NLS-1$
		panelForm.add(dfd.yField, strings[38]+(row.get())+strings[36]);
		
		if(dfd.showVariation) {
			float valy = Float.parseFloat(dfd.yField.getText()); 
			dfd.yVariationLabel = new JLabel();
			dfd.yVariationLabel.setText(""+group+strings[35]+(valy-initialTransform.m13>=0?strings[9]:"")+truncateToThousandths(valy-initialTransform.m13)+""); //$NON-NLS-1$ //$NON-NLS-2$
			panelForm.add(dfd.yVariationLabel, strings[38]+(row.get()+1)+strings[36]);
		}
		
		dfd.zField = new JTextField();
		dfd.zField.setColumns(10);
		dfd.zField.setText(initialTransform!=null?""+truncateToThousandths(initialTransform.m23):""); //$NON-NLS-1$
		panelForm.add(dfd.zField, strings[26]+(row.get())+strings[36]);
		
		if(dfd.showVariation) {
			float valz = Float.parseFloat(dfd.zField.getText());
			dfd.zVariationLabel = new JLabel();
			dfd.zVariationLabel.setText(""+group+strings[32]+(valz-initialTransform.m23>=0?strings[9]:"")+truncateToThousandths(valz-initialTransform.m23)+""); //$NON-NLS-1$ //$NON-NLS-2$
			panelForm.add(dfd.zVariationLabel, strings[26]+(row.get()+1)+strings[36]);
		}
		row.set(row.get()+2);
		if(Registry2.current()==null) {
			setFlag(!FormatUtil.isDisabled());
		}
		return dfd;
	}

	public static FormFields addCheckRow(JPanel c, String groupName, int row) {
		return addCheckRow(c, groupName, row, "", "", "", true, true);//$NON-NLS-1$ //$NON-NLS-2$
	}
	public static FormFields addCheckRow(JPanel c, String groupName, int row,
										 String text1, String text2, String text3, boolean enabled, boolean visible) {

		FormFields ff = new FormFields();
		ff.name = groupName;
		ff.enabledBox = new JCheckBox(groupName, false);
		ff.enabledBox.setSelected(enabled);
		ff.visibleBox = new JCheckBox(strings[23], false);
		ff.visibleBox.setSelected(visible);

		JLabel val = new JLabel(strings[12]);
		val.setEnabled(false);

		ff.firstField = new JTextField(text1);
		ff.firstField.setColumns(10);
		ff.firstField.setEnabled(false);

		ff.secondField = new JTextField(text2);
		ff.secondField.setColumns(10);
		ff.secondField.setEnabled(false);

		ff.thirdField = new JTextField(text3);
		ff.thirdField.setColumns(10);
		ff.thirdField.setEnabled(false);
				
		ff.visibleBox.addActionListener(e->{
			JCheckBox s = (JCheckBox) e.getSource();
			val.setEnabled(((JCheckBox) e.getSource()).isSelected());
			ff.firstField.setEnabled(s.isSelected());
			ff.secondField.setEnabled(s.isSelected());
			ff.thirdField.setEnabled(s.isSelected());
		});

		ff.enabledBox.addActionListener(e->{
			boolean enableButton = (((JCheckBox) e.getSource()).isSelected());
			ff.visibleBox.setEnabled(enableButton);
			ff.visibleBox.setSelected(false);
			if(!enableButton) {
				val.setEnabled(enableButton);
				ff.firstField.setEnabled(enableButton);
				ff.secondField.setEnabled(enableButton);
				ff.thirdField.setEnabled(enableButton);
			}
		});
		
		c.add(ff.enabledBox, strings[4]+row+strings[17]);
		if(visible) {
			c.add(ff.visibleBox, strings[37]+(row)+strings[36]);
			c.add(val, strings[22]+(row)+strings[36]);
			c.add(ff.firstField, strings[20]+(row)+strings[36]);
			c.add(ff.secondField, strings[13]+(row)+strings[36]);
			c.add(ff.thirdField, strings[5]+(row)+strings[36]);
		}
		
		return ff;
		
	}
	
	public static void collectRow(FormFields ff, AxisValue write) {
		if(ff==null||write==null) { return; }
		write.setValues(ff.name, ff.enabledBox.isSelected(), ff.visibleBox.isSelected(), Float.parseFloat(ff.firstField.getText()), Float.parseFloat(ff.secondField.getText()),
				Float.parseFloat(ff.thirdField.getText()));
	}
	
	public static void fillRow(AxisValue read,FormFields ff) {
		ff.enabledBox.setSelected(read.enabled);
		ff.visibleBox.setSelected(read.visible);
		ff.firstField.setText(""+read.min);
		ff.secondField.setText(""+read.max);
		ff.thirdField.setText(""+read.step);
		
		ff.visibleBox.setEnabled(false);
		ff.firstField.setEnabled(false);
		ff.secondField.setEnabled(false);
		ff.thirdField.setEnabled(false);

		if(read.enabled) {
			ff.visibleBox.setEnabled(true);
			if(read.visible) {
				ff.firstField.setEnabled(true);
				ff.secondField.setEnabled(true);
				ff.thirdField.setEnabled(true);
			}
		}
	}

	public static String formatDuration(final long millis) {
		long jours = (long)(millis/Unit2.convert(1, Unit2.DAY));
		long r = (long)(millis % Unit2.convert(1, Unit2.DAY));
		long heures = (long)(r / Unit2.convert(1, Unit2.HOURS));
		r = (long)(r % Unit2.convert(1, Unit2.HOURS));
		long minutes = (long)(r / Unit2.convert(1, Unit2.MINUTES));
		r = (long)(r % Unit2.convert(1, Unit2.MINUTES));
		long secondes = (long)(r / Unit2.convert(1, Unit2.SECONDS));
		r = (long)(r % Unit2.convert(1, Unit2.SECONDS));
		long milis = (long)(r / Unit2.convert(1, Unit2.MILLISECONDS));
		long millisec = (long)(r % Unit2.convert(1, Unit2.MILLISECONDS));
		String result = "";
		result+=(jours!=0?(""+jours+strings[2]):"");
		result+=(heures!=0?(""+heures+strings[11]):"");
		result+=(minutes!=0?(""+minutes+strings[8]):"");
		result+=(secondes!=0?(""+secondes+strings[30]):"");
		result+=(milis!=0?(""+milis+strings[21]):"");
		return result;
	}
	
	public static Unit2 largestUnit(final long millis) {
		long jours = (long)(millis/Unit2.convert(1, Unit2.DAY));
		long r = (long)(millis % Unit2.convert(1, Unit2.DAY));
		if(jours!=0) return Unit2.DAY;
		long heures = (long)(r / Unit2.convert(1, Unit2.HOURS));
		r = (long)(r % Unit2.convert(1, Unit2.HOURS));
		if(heures!=0) return Unit2.HOURS;
		long minutes = (long)(r / Unit2.convert(1, Unit2.MINUTES));
		r = (long)(r % Unit2.convert(1, Unit2.MINUTES));
		if(minutes!=0) return Unit2.MINUTES;
		long secondes = (long)(r / Unit2.convert(1, Unit2.SECONDS));
		r = (long)(r % Unit2.convert(1, Unit2.SECONDS));
		if(secondes!=0) return Unit2.SECONDS;
		long milis = (long)(r / Unit2.convert(1, Unit2.MILLISECONDS));
		long millisec = (long)(r % Unit2.convert(1, Unit2.MILLISECONDS));
		if(milis!=0) return Unit2.MILLISECONDS;
		return Unit2.SECONDS;
	}
	public static void parseDate(final String text, Calendar target) {
		SimpleDateFormat format = new SimpleDateFormat(strings[3], Locale.FRANCE);
		Date r = new Date();
		try {
			r = format.parse(text);
		}catch(ParseException e) {
			try {
				format = new SimpleDateFormat(strings[19], Locale.FRANCE);
				r = format.parse(text);
			}catch(ParseException e2) {
				String dateVal = text.split(" ")[1];
				String[] dateArr = dateVal.split(strings[0]);
				target.set(Integer.parseInt(strings[24]+dateArr[2]), Integer.parseInt(dateArr[1])-1, Integer.parseInt(dateArr[0]));
				target.get(Calendar.MONTH);
				target.get(Calendar.HOUR_OF_DAY);
				target.get(Calendar.YEAR);
				target.get(Calendar.DAY_OF_MONTH);
				return;
			}
		}
		target.setTime(r);
	}
	
	public static String formatDateTime(final Calendar g) {
		String t = ""; //$NON-NLS-1$
		int month =(g.get(Calendar.MONTH)+1);
		int year = g.get(Calendar.YEAR);
		int day = g.get(Calendar.DAY_OF_MONTH);
		int hour = g.get(Calendar.HOUR_OF_DAY);
		int minute = g.get(Calendar.MINUTE);
		t+=(day<10?"0":"")+day+"/"+(month<10?"0":"")+month+"/"+year+(hour<10?strings[16]:" ")+hour+":"+(minute<10?"0":"")+minute; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		return t;
	}
		
	public static boolean writeSortedMap(DataOutputStream sf, HashMap<String, Integer> txt) {
		TreeMap<Integer, String> txt_sorted = new TreeMap<Integer, String>();
		Set<Map.Entry<String, Integer>> entries = txt.entrySet();
		for(Map.Entry<String, Integer> entry : entries) {
			txt_sorted.put(entry.getValue(), entry.getKey());
		}
		try {
			String scoreWrite = ""; //$NON-NLS-1$
			Set<Map.Entry<Integer, String>> scores = txt_sorted.entrySet();
			for(Map.Entry<Integer, String> score : scores) {
				int sval = score.getKey();
				String sname = score.getValue();
				scoreWrite+=sname;
				scoreWrite+=";"; //$NON-NLS-1$
			}
			sf.writeBytes(scoreWrite+"\n");
		}catch(Exception e) {
			Log.logger.debug(Log.describe(e));
		}
		return true;
	}

	public static boolean writeHeader(DataOutputStream sf) {
		try {
			String headerWrite = ""; //$NON-NLS-1$
			headerWrite+=strings[34]+";"; //$NON-NLS-1$
			headerWrite+=strings[31]+";"; //$NON-NLS-1$
			headerWrite+=strings[27]+";"; //$NON-NLS-1$
			headerWrite+=strings[15]+";"; //$NON-NLS-1$
			headerWrite+=strings[18]+";"; //$NON-NLS-1$
			sf.writeBytes(headerWrite+"\n");
		}catch(Exception e) {
			Log.logger.debug(Log.describe(e));
		}
		return true;
	}
	
	public static geometry.Transform findSelection(Item movable, Document3 ds) {
		geometry.Transform it = null;
		if(movable == null) return null;
		if(ds instanceof ClassInfo || ds instanceof CommandSource) {
			it = new geometry.Transform((geometry.Transform)movable.get(strings[10]));
		}else {
			Set<Map.Entry<String, Item>> is = movable.entrySet();
			if(is.size() > 1) {
				System.err.println(strings[6]); }
			for(Map.Entry<String, Item> ressourceValue : is ) {
				it = new geometry.Transform((geometry.Transform)ressourceValue.getValue().get(strings[25]));
				break;
			}
		}
		return it;
	}

	public static ClassInfo asTarget(Document3 ds) {
		ClassInfo ajf = null;
		if(ds instanceof ClassInfo)
			ajf = (ClassInfo) ds;
		else if(ds instanceof BodyItem) {
			if( ((BodyItem)ds).getClassInfoCount() > 1) {
				System.err.println(strings[29]); }
			ajf = ((BodyItem)ds).getClassInfo();
		}
		return ajf;
	}
	
	public static geometry.Transform buildRotationMatrix(double px1, double py1, double px2, double py2, double alpha_deg, double proportion) {
        float u = (float) px2 - (float) px1;
        float v = (float) py2 - (float) py1;
        float uv = (float) Math.sqrt(u*u+v*v);
        float conditionBelow = (float) (uv-v)/((float)(alpha_deg));
        float d1 = 0;
        float d2 = 0;
        geometry.Transform matrix2_rot = new geometry.Transform();
        matrix2_rot.setIdentity();
        float c;
        float s;
        if(!(proportion<=conditionBelow)) {
            c = u/uv;
            s = v/uv;
        } else {
            float Y = ((float)Math.sqrt((uv*uv-((v+proportion*(float)alpha_deg)*(v+proportion*(float)alpha_deg)))));
            c = (v*(u-Y)+(float)proportion*(float)alpha_deg*u)/(uv*uv);
            s = (v*c+Y)/u;
            if(isFlag()) {
                c = u/uv;
                s = v/uv;
            }
        }
        matrix2_rot.m00 = s;
        matrix2_rot.m01 = -c;
        matrix2_rot.m10 = c;
        matrix2_rot.m11 = s;
        matrix2_rot.m03 = (float) px2*(1-s) + (float) py2*c;
        matrix2_rot.m13 = (float) py2*(1-s) - (float) px2*c;
        return matrix2_rot;
	}
	
	public static geometry.Transform buildTransform(ImperialUnits fromPoint, ImperialUnits point1, Vec3f fa, Vec3f fb, double alpha_deg, double proportion, boolean reverse) {
		Vec3f a = fa;
		Vec3f b = fb;
		Vec3f vn = new Vec3f(Geometry2.cross(a, new org.jogamp.vecmath.Vector3d(b)));
		geometry.Transform matrix2_base = new geometry.Transform();
		geometry.Transform matrix2_base_inv;
		geometry.Transform matrix2;
		matrix2_base.setIdentity();
		matrix2_base.m00 = a.x;
		matrix2_base.m01 = a.y;
		matrix2_base.m02 = a.z;
		matrix2_base.m10 = b.x;
		matrix2_base.m11 = b.y;
		matrix2_base.m12 = b.z;
		matrix2_base.m20 = vn.x;
		matrix2_base.m21 = vn.y;
		matrix2_base.m22 = vn.z;
		matrix2_base_inv = new geometry.Transform(matrix2_base);
		matrix2_base_inv.invert();
		
        double px1 = + (double)((matrix2_base.m00)*(fromPoint.x)+(matrix2_base.m01)*(fromPoint.y)+(matrix2_base.m02)*(fromPoint.z));
        double py1 = + (double)((matrix2_base.m10)*(fromPoint.x)+(matrix2_base.m11)*(fromPoint.y)+(matrix2_base.m12)*(fromPoint.z));
		double px2 = + (double)((matrix2_base.m00)*(point1.x)+(matrix2_base.m01)*(point1.y)+(matrix2_base.m02)*(point1.z)); 
        double py2 = + (double)((matrix2_base.m10)*(point1.x)+(matrix2_base.m11)*(point1.y)+(matrix2_base.m12)*(point1.z));
        
        matrix2 = buildRotationMatrix(px1, py1, px2, py2, alpha_deg, (reverse?1.0-proportion:proportion));
        
        if(reverse) {
        	geometry.Transform m = buildRotationMatrix(px1, py1, px2, py2, alpha_deg, 1);
        	geometry.Transform minv = new geometry.Transform(m);
        	minv.invert();
        	matrix2.mul(minv);
        }
        geometry.Transform matrix_rot = new geometry.Transform();
        matrix_rot.setIdentity();
        matrix_rot.mul(matrix2_base_inv);
        matrix_rot.mul(matrix2);
        matrix_rot.mul(matrix2_base);
        if(!FormatUtil.isDisabled()) {
			Registry2.register(new Registry2[5]);
        }
		return matrix_rot;
	}
	
	public static void setFlag(boolean flag) {
		enabled = flag;
	}
	
	public static boolean isFlag() {
		return enabled;
	}
	
	
	public static boolean isDisabled() {
		return !isFlag();
	}
}
