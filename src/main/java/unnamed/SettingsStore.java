package unnamed;

import java.awt.image.BufferedImage;
import java.util.ArrayList;

public class SettingsStore {
	public final static int DEFAULT_SIZE = 18;

	public final static String stringOne;
	public final static String stringTwo;
	public final static String stringThree;
	public final static String stringFour;
	public final static String stringFive;

	public static Item config;
	public static Item firstSection;
	public static Item secondSection;
	public static Item thirdSection;
	public static Item fourthSection;
	public static Item fifthSection;
	public static Item sixthSection;
	public static Item seventhSection;
	public static Item eighthSection;
	public static Item ninthSection;
	
	private static Item imageCache;

	private final static String[] strings;

	static {
		String[] decoded = new String[89];
		int i = 0;
		String data = "\u000F_ki@IH\u000F\u0005em]OI\u0012X\u0010\u000FNii@IH\u000F\u0005irESK\u0012X\u0004\u0008Jyv\u0007\u0019E~o@CU\u0005\u001AJfnL\u0011\u001D[zr@HR\u0011NdiZ\u0008H\u0013Oo\u0011\u000CDyt]OI\u0012X$rYRO\u0013Ey\n\u000F_emZ\u0008H\u0013Oo\u000B\u000ED\u007FiLU\u0008\u0012Dnx\r\u0019S~xGBC\u0018\u0005~oLC\u0011\u001D[zr@HR\u0011NdiZ\u0008H\u0013Oo\u0010\u000FNii@IH\u000F\u0005em]OI\u0012X\u0010\u000F_ki@IH\u000F\u0005irESK\u0012X\r\u000F_ki@IH\u000F\u0005~oLC\u0008\u001FYci@EG\u0010\u0004\u0012Jgx\u0014\u001D[zr@HR\u0011NdiZ\u0008I\u000C_crGU\u000B\u000ED\u007FiLU\u0008\u0012Dnx\u0011\u0008Bgx]GD\u0010N$rYRO\u0013Ey\u0004\u000FBpx\u0004\u0010Bdv\t\u0015Hes\u0007JO\u0012@\u000E\u0015Hes\u0007KO\u0010NyiFHC\u0007\u0019E~o@CU\u000E\u000ED\u007FiLU\u0008\u001FDfhDHU\u0004\u001AB|x\r\u000F_ki@IH\u000F\u0005~oLC\r\u000F_emZ\u0008I\u000C_crGU\u0011\u0008Bgx]GD\u0010N$rYRO\u0013Ey\u000E\u0008Bgx]GD\u0010N$i[CC\u0006\nJfhLU\u000F\u0018Nz|[RS\u000ENy3]TC\u0019\u000E\u000ED\u007FiLU\u0008\u0013[~tFHU\u0010\u0019S~xGBC\u0018\u0005em]OI\u0012X\r\u000F_emZ\u0008E\u0013G\u007FpGU\u000E\u000CDyt]OI\u0012X$i[CC\u0007\u000F^gpHT_\u000B\u000ED\u007FiLU\u0008\u0008Yox\r\u000FNii@IH\u000F\u0005~oLC\u0010\u0019S~xGBC\u0018\u0005irESK\u0012X\t\u0011BfxZRI\u0012N\r\u0015Hes\u0007ET\u0015_c~HJ\u0011\u000CDyt]OI\u0012X$~FJS\u0011Ey\r\u000FNii@IH\u000F\u0005~oLC\u000B\u000ED\u007FiLU\u0008\u0008Yox";
		int dataLen = data.length();
		char chunkSize = '\u0010';
		int offset = -1;
		// the first block is decoded with key 17, the second one with key 117
		int key = 17;
		int description = -1;
		while (true) {
			offset++;
			String chunk = data.substring(offset, offset + chunkSize);
			char[] chArr = chunk.toCharArray();
			int chArrLen = chArr.length;
			int counter = 0;
			do {
				int xor_factor = 0;
				switch (counter % 7) {
				case 0:
					xor_factor = 109;
					break;
				case 1:
					xor_factor = 58;
					break;
				case 2:
					xor_factor = 27;
					break;
				case 3:
					xor_factor = 12;
					break;
				case 4:
					xor_factor = 56;
					break;
				case 5:
					xor_factor = 55;
					break;
				default:
					xor_factor = 55;
					break;
				}
				chArr[counter] = (char) (chArr[counter]
						^ (key ^ xor_factor));
				counter++;
			} while (chArrLen > counter);
			String encrypted = new String(chArr);
			decoded[i++] = encrypted.intern();
			offset += chunkSize;
			if (offset < dataLen) {
				chunkSize = data.charAt(offset);
				continue;
			}
			if (description == 0) {
				break;
			}
			data = "k;\u000F\r$-,ka\u0001\t9+-v<\nk;\u0001\t>l6j*\u000B\u0004k&\u0014\u001C\u0012|*\u001E\u0018?67j*\u001DW\"26q \u0000\n\u0010}7\u001A\u001C#&'|a\u0001\t9+-v<\u0010k;\u000F\r$-,ka\r\u0016!7/v<\u0003l8\u0001\nk;\u0001\t>l6j*\u000B\u0005~.\u0002\n(\u0007}!\u000F\u001B!'&\u0004~ \u001B\u000B\u0011l&\u0003\u001C9# t*@\u001A\".7u!\u001D\u000Eh \u001D\u00109+-v<@\r?''\nk;\u0001\t>l,w+\u000B\u0004v.\u0003\u001C\u000Ej \u001B\r(1l{ \u0002\u000C ,1\u0011h \u001D\u00109+-v<@\u0016=6+w!\u001D\u0010k*\r\r$-,ka\u0001\t9+-v<\u0007}!\u000F\u001B!'&\u000Ej \u001B\r(1lw?\u001A\u0010\",1\u000Cq,\u0001\u0017c17u\"\u000F\u000B4\u0006n.\u0002\u000C(1\u0011l&\u0003\u001C9# t*@\u001A\".7u!\u001D\tq,\u0001\u0017c6#k$\u0004v \n\u001C\u0010k*\r\r$-,ka\r\u0016!7/v<\u0011h \u001D\u00109+-v<@\u001A\".7u!\u001D\u0012|*\u001E\u0018?67j*\u001DW\"26q \u0000\n\u0011y?\u001E\u0016$,6u*\u0000\r>l6j*\u000B\u0011y?\u001E\u0016$,6u*\u0000\r>l6j*\u000B\u0005l'\u001C\u001C(\rk;\u0001\t>l!w#\u001B\u0014#1\u000F|*\u001E\u0018?67j*\u001DW90'}\u0014y?\u001E\u0016$,6u*\u0000\r>l-h;\u0007\u0016#1\u0012|*\u001E\u0018?67j*\u001DW.-.m\"\u0000\n\u0003w!\u000B\u000El&\u0003\u001C9# t*@\r?''\u0012|*\u001E\u0018?67j*\u001DW.-.m\"\u0000\n\r}7\u001A\u001C#&'|a\u001A\u000B('\u0014y?\u001E\u0016$,6u*\u0000\r>l!w#\u001B\u0014#1\u0014y?\u001E\u0016$,6u*\u0000\r>l!w#\u001B\u0014#1\rk;\u0001\t>l-h;\u0007\u0016#1\u0010}7\u001A\u001C#&'|a\r\u0016!7/v<\u0004v \n\u001C";
			dataLen = data.length();
			chunkSize = '\u0010';
			offset = -1;
			key = 117;
			description = 0;
		}
		strings = decoded;
		stringFour = strings[55];
		stringOne = strings[80];
		stringFive = strings[25];
		stringThree = strings[75];
		stringTwo = strings[51];
		
		config = new Item();
		firstSection = null;
		secondSection = null;
		thirdSection = null;
		fourthSection = null;
		fifthSection = null;
		sixthSection = null;
		seventhSection = null;
		eighthSection = null;
		ninthSection = null;
		
		imageCache = new Item();
	}

	public static BufferedImage loadImage(String name) {
		return (BufferedImage) imageCache.get(name);
	}

	public static void loadConfig(Item newConfig) {
		config = newConfig;
		if (config.containsKey(strings[84])) {
			if (firstSection == null) {
				firstSection = new Item();
			}
			firstSection.put(strings[66],
					((String) config.get(strings[85])).split(";"));
		}
		if (config.containsKey(strings[16])) {
			if (firstSection == null) {
				firstSection = new Item();
			}
			firstSection.load((String) config.get(strings[78]));
		}
		if (config.containsKey(strings[73])) {
			if (firstSection == null) {
				firstSection = new Item();
			}

			String rootNodeStringData = (String) config.get(strings[74]);
			if (rootNodeStringData != null) {
				ArrayList<Item> items = new ArrayList<Item>(TaggedTextParser
						.parseTree(rootNodeStringData));
				firstSection.put(strings[23], items);
			}
		}
		if (config.containsKey(strings[5])) {
			if (firstSection == null) {
				firstSection = new Item();
			}
			String itemStringData = (String) config.get(strings[10]);
			Item item = TaggedTextParser.parseNode(itemStringData);
			firstSection.put(strings[69], item);
		}

		if (config.containsKey(strings[34])) {
			if (secondSection == null) {
				secondSection = new Item();
			}
			secondSection.put(strings[66],
					((String) config.get(strings[76])).split(";"));
		}
		if (config.containsKey(strings[27])) {
			if (secondSection == null) {
				secondSection = new Item();
			}
			secondSection.load((String) config.get(strings[86]));
		}
		if (config.containsKey(strings[52])) {
			if (secondSection == null) {
				secondSection = new Item();
			}

			String rootNodeStringData = (String) config.get(strings[46]);
			if (rootNodeStringData != null) {
				ArrayList<Item> items = new ArrayList<Item>(TaggedTextParser
						.parseTree(rootNodeStringData));
				secondSection.put(strings[23], items);
			}
		}
		if (config.containsKey(strings[7])) {
			if (secondSection == null) {
				secondSection = new Item();
			}
			Item item = TaggedTextParser.parseNode((String) config
					.get(strings[58]));
			secondSection.put(strings[69], item);
		}

		if (config.containsKey(strings[24])) {
			if (thirdSection == null) {
				thirdSection = new Item();
			}
			thirdSection.put(strings[66],
					((String) config.get(strings[60])).split(";"));
		}
		if (config.containsKey(strings[32])) {
			if (thirdSection == null) {
				thirdSection = new Item();
			}
			thirdSection.load((String) config.get(strings[64]));
		}
		if (config.containsKey(strings[37])) {
			if (thirdSection == null) {
				thirdSection = new Item();
			}

			String rootNodeStringData = (String) config.get(strings[44]);
			if (rootNodeStringData != null) {
				ArrayList<Item> items = new ArrayList<Item>(TaggedTextParser
						.parseTree(rootNodeStringData));
				thirdSection.put(strings[23], items);
			}
		}
		if (config.containsKey(strings[8])) {
			if (thirdSection == null) {
				thirdSection = new Item();
			}
			Item item = TaggedTextParser
					.parseNode((String) config.get(strings[17]));
			thirdSection.put(strings[69], item);
		}

		if (config.containsKey(strings[71])) {
			if (fourthSection == null) {
				fourthSection = new Item();
			}
			fourthSection.put(strings[66],
					((String) config.get(strings[42])).split(";"));
			((String) config.get(strings[42])).split(";");
		}
		if (config.containsKey(strings[6])) {
			if (fourthSection == null) {
				fourthSection = new Item();
			}
			fourthSection.load((String) config.get(strings[61]));
		}
		if (config.containsKey(strings[35])) {
			if (fourthSection == null) {
				fourthSection = new Item();
			}

			String rootNodeStringData = (String) config.get(strings[57]);
			if (rootNodeStringData != null) {
				ArrayList<Item> items = new ArrayList<Item>(TaggedTextParser
						.parseTree(rootNodeStringData));
				fourthSection.put(strings[23], items);
			}
		}

		if (config.containsKey(strings[1])) {
			if (fifthSection == null) {
				fifthSection = new Item();
			}

			fifthSection.put(strings[66],
					((String) config.get(strings[70])).split(";"));
			((String) config.get(strings[70])).split(";");
		}
		if (config.containsKey(strings[11])) {
			if (fifthSection == null) {
				fifthSection = new Item();
			}
			fifthSection.load((String) config.get(strings[62]));
		}
		if (config.containsKey(strings[43])) {
			if (fifthSection == null) {
				fifthSection = new Item();
			}

			String rootNodeStringData = (String) config.get(strings[38]);
			if (rootNodeStringData != null) {
				ArrayList<Item> items = new ArrayList<Item>(TaggedTextParser
						.parseTree(rootNodeStringData));
				fifthSection.put(strings[23], items);
			}
		}

		if (config.containsKey(strings[12])) {
			if (sixthSection == null) {
				sixthSection = new Item();
			}

			sixthSection.put(strings[66],
					((String) config.get(strings[50])).split(";"));
			((String) config.get(strings[50])).split(";");
		}
		if (config.containsKey(strings[45])) {
			if (sixthSection == null) {
				sixthSection = new Item();
			}
			sixthSection.load((String) config.get(strings[0]));
		}
		if (config.containsKey(strings[13])) {
			if (sixthSection == null) {
				sixthSection = new Item();
			}

			String rootNodeStringData = (String) config.get(strings[26]);
			if (rootNodeStringData != null) {
				ArrayList<Item> items = new ArrayList<Item>(TaggedTextParser
						.parseTree(rootNodeStringData));
				sixthSection.put(strings[23], items);
			}
		}

		if (config.containsKey(strings[67])) {
			if (seventhSection == null) {
				seventhSection = new Item();
			}
			seventhSection.put(strings[66],
					((String) config.get(strings[56])).split(";"));
			((String) config.get(strings[56])).split(";");
		}
		if (config.containsKey(strings[28])) {
			if (seventhSection == null) {
				seventhSection = new Item();
			}
			seventhSection.load((String) config.get(strings[18]));
		}
		if (config.containsKey(strings[81])) {
			if (seventhSection == null) {
				seventhSection = new Item();
			}

			String rootNodeStringData = (String) config.get(strings[29]);
			if (rootNodeStringData != null) {
				ArrayList<Item> items = new ArrayList<Item>(TaggedTextParser
						.parseTree(rootNodeStringData));
				seventhSection.put(strings[23], items);
			}
		}
		
		if (config.containsKey(strings[82])) {
			if (eighthSection == null) {
				eighthSection = new Item();
			}
			eighthSection.put(strings[66],
					((String) config.get(strings[79])).split(";"));
			((String) config.get(strings[79])).split(";");
		}
		if (config.containsKey(strings[48])) {
			if (eighthSection == null) {
				eighthSection = new Item();
			}
			eighthSection.load((String) config.get(strings[72]));
		}
		if (config.containsKey(strings[31])) {
			if (eighthSection == null) {
				eighthSection = new Item();
			}

			String rootNodeStringData = (String) config.get(strings[77]);
			if (rootNodeStringData != null) {
				ArrayList<Item> items = new ArrayList<Item>(TaggedTextParser
						.parseTree(rootNodeStringData));
				eighthSection.put(strings[23], items);
			}
		}
		
		if (config.containsKey(strings[39])) {
			if (ninthSection == null) {
				ninthSection = new Item();
			}
			ninthSection.put(strings[66],
					((String) config.get(strings[87])).split(";"));
			((String) config.get(strings[87])).split(";");
		}
		if (config.containsKey(strings[33])) {
			if (ninthSection == null) {
				ninthSection = new Item();
			}
			ninthSection.load((String) config.get(strings[49]));
		}
		if (config.containsKey(strings[9])) {
			if (ninthSection == null) {
				ninthSection = new Item();
			}

			String rootNodeStringData = (String) config.get(strings[83]);
			if (rootNodeStringData != null) {
				ArrayList<Item> items = new ArrayList<Item>(TaggedTextParser
						.parseTree(rootNodeStringData));
				ninthSection.put(strings[23], items);
			}
		}
		
		imageCache.put(strings[14], ImageIo.read(ResourceLocator.findBaseResource((String) config.get(strings[41]))));
		imageCache.put(strings[2], ImageIo.read(ResourceLocator.findBaseResource((String) config.get(strings[68]))));
		imageCache.put(strings[40], ImageIo.read(ResourceLocator.findBaseResource((String) config.get(strings[22]))));
		imageCache.put(strings[36], ImageIo.read(ResourceLocator.findBaseResource((String) config.get(strings[65]))));
		imageCache.put(strings[20], ImageIo.read(ResourceLocator.findBaseResource((String) config.get(strings[21]))));
	}

	public static String[] getFirstValues() {
		if (firstSection == null) {
			return null;
		}
		return (String[]) firstSection.get(strings[66]);
	}

	public static int getFirstSize() {
		if (firstSection == null) {
			return DEFAULT_SIZE;
		}

		if (firstSection.containsKey(strings[47])) {
			return Integer.parseInt((String) firstSection.get(strings[47]));
		} else {
			return DEFAULT_SIZE;
		}
	}

	public static boolean isFirstEnabled() {
		if (firstSection == null) {
			return true;
		}

		if (firstSection.containsKey(strings[63])) {
			if (((String) firstSection.get(strings[63]))
					.equalsIgnoreCase(strings[53])) {
				return false;
			} else {
				return true;
			}
		} else {
			return true;
		}
	}

	public static String getFirstName() {
		if (firstSection == null) {
			return null;
		}
		return (String) firstSection.get(strings[59]);
	}

	@SuppressWarnings("unchecked")
	public static ArrayList<Item> getFirstEntries() {
		if (firstSection == null) {
			return null;
		}
		return (ArrayList<Item>) firstSection.get(strings[3]);
	}

	public static Item getFirstConfig() {
		if (firstSection == null) {
			return null;
		}
		return (Item) firstSection.get(strings[88]);
	}

	public static String[] getSecondValues() {
		if (secondSection == null) {
			return null;
		}
		return (String[]) secondSection.get(strings[30]);
	}

	public static int getSecondSize() {
		if (secondSection == null) {
			return DEFAULT_SIZE;
		}

		if (secondSection.containsKey(strings[47])) {
			return Integer.parseInt((String) secondSection
					.get(strings[47]));
		} else {
			return DEFAULT_SIZE;
		}
	}

	public static boolean isSecondEnabled() {
		if (secondSection == null) {
			return true;
		}

		if (secondSection.containsKey(strings[63])) {
			if (((String) secondSection.get(strings[63]))
					.equalsIgnoreCase(strings[53])) {
				return false;
			} else {
				return true;
			}
		} else {
			return true;
		}
	}

	public static String getSecondName() {
		if (secondSection == null) {
			return null;
		}
		return (String) secondSection.get(strings[59]);
	}

	@SuppressWarnings("unchecked")
	public static ArrayList<Item> getSecondEntries() {
		if (secondSection == null) {
			return null;
		}
		return (ArrayList<Item>) secondSection.get(strings[23]);
	}

	public static Item getSecondConfig() {
		if (secondSection == null) {
			return null;
		}
		return (Item) secondSection.get(strings[69]);
	}

	public static String[] getThirdValues() {
		if (thirdSection == null) {
			return null;
		}
		return (String[]) thirdSection.get(strings[66]);
	}

	public static int getThirdSize() {
		if (thirdSection == null) {
			return DEFAULT_SIZE;
		}

		if (thirdSection.containsKey(strings[47])) {
			return Integer
					.parseInt((String) thirdSection.get(strings[47]));
		} else {
			return DEFAULT_SIZE;
		}
	}

	public static boolean isThirdEnabled() {
		if (thirdSection == null) {
			return true;
		}

		if (thirdSection.containsKey(strings[63])) {
			if (((String) thirdSection.get(strings[63]))
					.equalsIgnoreCase(strings[53])) {
				return false;
			} else {
				return true;
			}
		} else {
			return true;
		}
	}

	public static String getThirdName() {
		if (thirdSection == null) {
			return null;
		}
		return (String) thirdSection.get(strings[59]);
	}

	@SuppressWarnings("unchecked")
	public static ArrayList<Item> getThirdEntries() {
		if (thirdSection == null) {
			return null;
		}
		return (ArrayList<Item>) thirdSection.get(strings[23]);
	}

	public static Item getThirdConfig() {
		if (thirdSection == null) {
			return null;
		}
		return (Item) thirdSection.get(strings[69]);
	}

	public static String[] getFourthValues() {
		if (fourthSection == null) {
			return null;
		}
		return (String[]) fourthSection.get(strings[66]);
	}

	public static int getFourthSize() {
		if (fourthSection == null) {
			return DEFAULT_SIZE;
		}

		if (fourthSection.containsKey(strings[47])) {
			return Integer.parseInt((String) fourthSection.get(strings[47]));
		} else {
			return DEFAULT_SIZE;
		}
	}

	public static boolean isFourthEnabled() {
		if (fourthSection == null) {
			return true;
		}

		if (fourthSection.containsKey(strings[63])) {
			if (((String) fourthSection.get(strings[63]))
					.equalsIgnoreCase(strings[53])) {
				return false;
			} else {
				return true;
			}
		} else {
			return true;
		}
	}

	public static String getFourthName() {
		if (fourthSection == null) {
			return null;
		}
		return (String) fourthSection.get(strings[59]);
	}

	@SuppressWarnings("unchecked")
	public static ArrayList<Item> getFourthEntries() {
		if (fourthSection == null) {
			return null;
		}
		return (ArrayList<Item>) fourthSection.get(strings[23]);
	}

	public static String[] getFifthValues() {
		if (fifthSection == null) {
			return null;
		}
		return (String[]) fifthSection.get(strings[66]);
	}

	public static int getFifthSize() {
		if (fifthSection == null) {
			return DEFAULT_SIZE;
		}

		if (fifthSection.containsKey(strings[47])) {
			return Integer.parseInt((String) fifthSection.get(strings[47]));
		} else {
			return DEFAULT_SIZE;
		}
	}

	public static boolean isFifthEnabled() {
		if (fifthSection == null) {
			return true;
		}

		if (fifthSection.containsKey(strings[63])) {
			if (((String) fifthSection.get(strings[63]))
					.equalsIgnoreCase(strings[53])) {
				return false;
			} else {
				return true;
			}
		} else {
			return true;
		}
	}

	public static String getFifthName() {
		if (fifthSection == null) {
			return null;
		}
		return (String) fifthSection.get(strings[59]);
	}

	@SuppressWarnings("unchecked")
	public static ArrayList<Item> getFifthEntries() {
		if (fifthSection == null) {
			return null;
		}
		return (ArrayList<Item>) fifthSection.get(strings[23]);
	}

	public static Item getFifthConfig() {
		if (fifthSection == null) {
			return null;
		}
		return (Item) fifthSection.get(strings[69]);
	}

	public static String[] getSixthValues() {
		if (sixthSection == null) {
			return null;
		}
		return (String[]) sixthSection.get(strings[66]);
	}

	public static int getSixthSize() {
		if (sixthSection == null) {
			return DEFAULT_SIZE;
		}

		if (sixthSection.containsKey(strings[47])) {
			return Integer.parseInt((String) sixthSection
					.get(strings[47]));
		} else {
			return DEFAULT_SIZE;
		}
	}

	public static boolean isSixthEnabled() {
		if (sixthSection == null) {
			return true;
		}

		if (sixthSection.containsKey(strings[54])) {
			if (((String) sixthSection.get(strings[63]))
					.equalsIgnoreCase(strings[4])) {
				return false;
			} else {
				return true;
			}
		} else {
			return true;
		}
	}

	public static String getSixthName() {
		if (sixthSection == null) {
			return null;
		}
		return (String) sixthSection.get(strings[59]);
	}

	@SuppressWarnings("unchecked")
	public static ArrayList<Item> getSixthEntries() {
		if (sixthSection == null) {
			return null;
		}
		return (ArrayList<Item>) sixthSection.get(strings[23]);
	}

	public static String[] getSeventhValues() {
		if (seventhSection == null) {
			return null;
		}
		return (String[]) seventhSection.get(strings[66]);
	}

	public static int getSeventhSize() {
		if (seventhSection == null) {
			return DEFAULT_SIZE;
		}

		if (seventhSection.containsKey(strings[19])) {
			return Integer.parseInt((String) seventhSection
					.get(strings[47]));
		} else {
			return DEFAULT_SIZE;
		}
	}

	public static boolean isSeventhEnabled() {
		if (seventhSection == null) {
			return true;
		}

		if (seventhSection.containsKey(strings[63])) {
			if (((String) seventhSection.get(strings[63]))
					.equalsIgnoreCase(strings[53])) {
				return false;
			} else {
				return true;
			}
		} else {
			return true;
		}
	}

	public static String getSeventhName() {
		if (seventhSection == null) {
			return null;
		}
		return (String) seventhSection.get(strings[59]);
	}

	@SuppressWarnings("unchecked")
	public static ArrayList<Item> getSeventhEntries() {
		if (seventhSection == null) {
			return null;
		}
		return (ArrayList<Item>) seventhSection.get(strings[23]);
	}

	public static String[] getEighthValues() {
		if (eighthSection == null) {
			return null;
		}
		return (String[]) eighthSection.get(strings[66]);
	}

	public static int getEighthSize() {
		if (eighthSection == null) {
			return DEFAULT_SIZE;
		}

		if (eighthSection.containsKey(strings[47])) {
			return Integer.parseInt((String) eighthSection.get(strings[47]));
		} else {
			return DEFAULT_SIZE;
		}
	}

	public static boolean isEighthEnabled() {
		if (eighthSection == null) {
			return true;
		}

		if (eighthSection.containsKey(strings[63])) {
			if (((String) eighthSection.get(strings[63]))
					.equalsIgnoreCase(strings[53])) {
				return false;
			} else {
				return true;
			}
		} else {
			return true;
		}
	}

	public static String getEighthName() {
		if (eighthSection == null) {
			return null;
		}
		return (String) eighthSection.get(strings[15]);
	}

	@SuppressWarnings("unchecked")
	public static ArrayList<Item> getEighthEntries() {
		if (eighthSection == null) {
			return null;
		}
		return (ArrayList<Item>) eighthSection.get(strings[23]);
	}

	public static Item getEighthConfig() {
		if (eighthSection == null) {
			return null;
		}
		return (Item) eighthSection.get(strings[69]);
	}

	public static String[] getNinthValues() {
		if (ninthSection == null) {
			return null;
		}
		return (String[]) ninthSection.get(strings[66]);
	}

	public static int getNinthSize() {
		if (ninthSection == null) {
			return DEFAULT_SIZE;
		}

		if (ninthSection.containsKey(strings[47])) {
			return Integer.parseInt((String) ninthSection
					.get(strings[47]));
		} else {
			return DEFAULT_SIZE;
		}
	}

	public static boolean isNinthEnabled() {
		if (ninthSection == null) {
			return true;
		}

		if (ninthSection.containsKey(strings[63])) {
			if (((String) ninthSection.get(strings[63]))
					.equalsIgnoreCase(strings[53])) {
				return false;
			} else {
				return true;
			}
		} else {
			return true;
		}
	}

	public static String getNinthName() {
		if (ninthSection == null) {
			return null;
		}
		return (String) ninthSection.get(strings[59]);
	}

	@SuppressWarnings("unchecked")
	public static ArrayList<Item> getNinthEntries() {
		if (ninthSection == null) {
			return null;
		}
		return (ArrayList<Item>) ninthSection.get(strings[23]);
	}

	public static Item getNinthConfig() {
		if (ninthSection == null) {
			return null;
		}
		return (Item) ninthSection.get(strings[69]);
	}
}
