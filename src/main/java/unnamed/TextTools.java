package unnamed;

import annotations.Contract;
import annotations.NotNull;
import annotations.Nullable2;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

public class TextTools { public static final String EMPTY = "";
	
	protected TextTools() {
		//NON-INSTANTIABLE
	}
	
	public static String[] splitOnce(String mainString, String delimiter, boolean preserveDelimiterInSecondString) {
		final int[] flags = getState();
		final String[] out = new String[2];
		out[0]=EMPTY;
		out[1]=EMPTY;
		
		search:
		if (!CollectionUtils.isEmpty(mainString)) {
			out[0] = mainString;
			
			if (CollectionUtils.isEmpty(delimiter)) {
				break search;
			} 
			final int index = mainString.indexOf(delimiter, 0);
			
			if (index != -1) { 
				out[0] = mainString.substring(0, index);
				
				out[1] = mainString.substring(index);
				
				if (preserveDelimiterInSecondString) {
					//ONLY IF TEXT FOLLOWS THE DELIMITER
					if (index + delimiter.length() < mainString.length()) {
						out[1] = mainString.substring(index + delimiter.length());
						if (flags != null) {
							return out;
						}
					}
					out[1]=EMPTY;
				}
			}
		}

		return out;
	}
	
	public static String[] splitOnceIgnoreCase(String mainString, String delimiter, boolean preserveDelimiterInSecondString) {
		final int[] flags = getState();
		final String[] out = new String[2];
		out[0]=EMPTY;
		out[1]=EMPTY;


		search:
		if (!CollectionUtils.isEmpty(mainString)) {
			final String lowerCaseMainString = mainString.toLowerCase();
			out[0] = mainString;

			if (CollectionUtils.isEmpty(delimiter)) {
				break search;
			}
			final int index = lowerCaseMainString.indexOf(delimiter.toLowerCase(), 0);
			
			if (index != -1) {
				out[0] = mainString.substring(0, index);

				out[1] = mainString.substring(index);
				
				if (preserveDelimiterInSecondString) {
					//ONLY IF TEXT FOLLOWS THE DELIMITER
					if (index + delimiter.length() < mainString.length()) {
						out[1] = mainString.substring(index + delimiter.length());
						if (flags != null) {
							return out;
						}
					}
					out[1]=EMPTY;
				}
			}
		}

		return out;
	}
	
	public static String normalize(String input) {
		if (CollectionUtils.isEmpty(input)) {
			return decodedStrings[3];
		} else {
			String output = input.trim();
			
			if (!output.contains(" ")) {
				return output;
			}
			
			if (output.startsWith("\"") && output.endsWith("\"")) {
				return output;
			}
			
			if (output.contains("\"")) {
				output =
						output
								.replace(decodedStrings[7], "\"")
								.replace("\"", decodedStrings[1]);
			}
			
			if (!output.startsWith("\"") || !output.endsWith("\"")) {
				output = "\"" + output + "\"";
			}
			
			return output;
		}
	}
	
	public static String wrapWithPrefix(String message, boolean append) {
		int[] flags = getState();
		
		final String prefix = AppEnvironment.prefix;
		
		final StringBuilder builder = new StringBuilder();
		
		builder.append(decodedStrings[0]);
		builder.append(prefix + decodedStrings[6]);
		
		if (append) {
			builder.append(prefix + decodedStrings[2]);
		}
		builder.append(message);
		
		if (append) {
			builder.append(decodedStrings[4]);
		}
		builder.append(prefix + decodedStrings[10]);
		builder.append(prefix + decodedStrings[11]);
		
		final String out = builder.toString();
		
		if (flags == null) {
			Registry2.setFlags(new Registry2[1]);
		}
		return out;
	}
	
	@Contract
	public static String uniqueName(@Nullable2 String baseName, Set<String> existing) {
		int[] flags = getState();
		String name = (CollectionUtils.isEmpty(baseName) ? EMPTY : baseName);
		
		AtomicInteger last = new AtomicInteger(1);
		
		//SPLITS OFF A TRAILING NUMBER, WHICH IS STORED IN last
		String base = stripTrailingNumber(name, last);
		
		int suffix = last.get();
		
		for (boolean check = (flags != null); !check || existing.contains(name); check = true) {
			name = String.format(decodedStrings[5], base, suffix++);
		}
		
		if (Registry2.current() == null) {
			setState(new int[5]);
		}
		return name;
	}

	@Contract
	public static @Nullable2 String stripTrailingNumber(@NotNull String str, @Nullable2 AtomicInteger no) {
		int[] flags = getState();
		if (str == null) {
			return null;
		}
		
		//CHARACTER POSITION
		int index = str.length();
		
		if (flags == null) {
			index--;
		}
		
		future: 
		for (; index == index; index--) {
			//ITERATES THROUGH A STRING UNTIL ONE CHARACTER IS NOT A DIGIT
			if ((index > 0) && (Character.isDigit(str.charAt(index - 1)))) {
				//CONTINUE
			} else {
				break future;
			}
			
		}
		final String substring = str.substring(index);
		
		if (index == str.length()) {
			return str;
		} else {
			if (no != null) {
				no.set(new Integer(substring));
			}
			
			return str.substring(0, index);
		}
	}
	
	public static String stripLeading(String str, char c) {
		return StringUtils.stripStart(str, c + "");
	}
	
	public static List<String> trimAll(List<String> strings) {
		int[] flags = getState();
		
		final List<String> output = new ArrayList<>(strings.size());
		
		int q = 0;
		if (flags == null) {
			output.add(strings.get(q++).trim());
		}
		for (; q < strings.size(); output.add(strings.get(q).trim()), q++) {
		}
		return output;
	}
	
	public static String lastSegment(@NotNull String identifier, @NotNull char delimiter) {
		final String[] split = split(identifier, delimiter);
		
		//LAST SEGMENT
		if (split.length == 0) return identifier;
		
		return split[split.length - 1];
	}
	
	public static String substringBefore(@NotNull String mainStr, @NotNull String splitter) {
		if (mainStr.contains(splitter)) {
			mainStr = mainStr.split(Pattern.quote(splitter), 2)[0].trim();
		}
		return mainStr;
	}
	
	public static String[] split(String s, char separator) {
		return splitWithLimit(s, separator, 0);
	}
	
	public static String[] splitWithLimit(String mainString, char delimiter, int limit) {
		final List<String> matchList = new ArrayList<>();
		int charpos;
		int strStartIndex = 0;
		
		//ITERATE
		for (charpos = 0; charpos < mainString.length(); charpos = charpos + 1) {
			if (mainString.charAt(charpos) == delimiter) {
				matchList.add(mainString.substring(strStartIndex, charpos));
				strStartIndex = charpos + 1;
				
				if ((limit > 0) && (limit - 1 == matchList.size())) {
					break;
				}
			}
		}

		matchList.add(mainString.substring(strStartIndex));
		
		//INDEX OF THE LAST SUBSTRING, WHICH IS DROPPED IF IT IS EMPTY
		final int resultSize = matchList.size() - 1;
		
		if (limit >= 0 && !matchList.isEmpty() && matchList.get(resultSize).isEmpty()) {
			matchList.remove(resultSize);
		}
		
		return matchList.toArray(new String[0]);
	}
	
	//shortens str to about maxLength by cutting out its middle
	public static String abbreviateMiddle(String str, int maxLength) {
		if (str == null) {
			return decodedStrings[9];
		}
		
		int length = str.length();
		
		if (maxLength >= length) {
			return str;
		} else {
			int n = Math.max(0, maxLength / 2 - 2);
			
			String prefix = str.substring(0, n);
			String sufffix = str.substring(length - n, length);
			
			return prefix + decodedStrings[8] + sufffix;
		}
	}
	
	public static int utf8Length(CharSequence sequence) {
		int count = 0;
		int[] flags = getState();
		
		int i = 0;
		final int len = sequence.length();
		
		for (boolean check = (flags != null); !check || i < len; check = true) {
			char ch = sequence.charAt(i);
			
			encode:
			{
				if (ch <= 0x7F) {
					count++;
					
					if (flags != null) {
						break encode;
					}
				}
				if (ch <= 0x7FF) {
					count += 2;
					if (flags != null) {
						break encode;
					}
				}
				if (Character.isHighSurrogate(ch)) {
					count += 4;
					++i;
					if (flags == null) {
						count += 3;
					}
					
				} else {
					count += 3;
				}
			}
			i++;
		}
		
		int required = count;
		
		return required;
	}
	
	public static String indentation(int depth) {
		return spaces(depth, 2);
	}
	
	public static String spaces(int depth, int spaces) {
		String output;
		output = (depth == 0) ? EMPTY : " ".repeat(spaces * depth);
		return output;
	}
	
	public static String newlineIndent(int depth) {
		String output;
		

		output = (depth == 0) ? EMPTY : ("\n" + spaces(depth, 2));
		return output;
	}
	
	
	public static boolean writeFile(@NotNull String str, @NotNull File file) {
		try (PrintStream output = new PrintStream(new FileOutputStream(file))) {
			output.print(str);
			return true;
		}
		catch (FileNotFoundException ex) {
			Log.logger.error(Log.describe(ex));
			
			return false;
		}
	}
	
	public static void setState(int[] value) {
		state = value;
	}
	
	public static int[] getState() {
		return state;
	}
	
	//VARIABLES ========================================================================================================

	
	private static int[] state;
	private static final String[] decodedStrings;

	//STATIC BLOCK
	static {
		final String[] result = new String[12];
		int resultIndex = 0;
		
		final int[] buffer = new int[5];
		//TWO ENCODED POOLS; EACH ENTRY IS FOLLOWED BY THE LENGTH OF THE NEXT ONE
		String pool = "l\ny?DL\u0001r\u0003l\u00123\u0002r@\u0004lM}l\u0004u\u0011(6\u0006l\u0000b6QL\u0001r\u0003~L#\u0001}";
		int poolLength = "l\ny?DL\u0001r\u0003l\u00123\u0002r@\u0004lM}l\u0004u\u0011(6\u0006l\u0000b6QL\u0001r\u0003~L#\u0001}".length();
		setState(buffer);
		char partLength = '\u0006';
		int index = -1;
		int salt = 116;
		boolean lastPool = false;

		while (true) {
			++index;
			final char[] part = pool.substring(index, index + partLength).toCharArray();
			int charIndex = 0;
			
			do {
				int key;
				switch (charIndex % 7) {
					case 0:
						key = 36;
						break;
					case 1:
						key = 22;
						break;
					case 2:
						key = 121;
						break;
					case 3:
						key = 38;
						break;
					case 4:
						key = 92;
						break;
					case 5:
						key = 6;
						break;
					default:
						key = 40;
						break;
				}
				part[charIndex] = (char) (part[charIndex] ^ (salt ^ key));
				charIndex++;
			} while (charIndex < part.length);
			
			result[resultIndex++] = new String(part).intern();
			index += partLength;
			
			if (index < poolLength) {
				partLength = pool.charAt(index);
				continue;
			}
			if (lastPool) {
				break;
			}
			pool = "\n+\t[*m\u0004\u0007\n+\u0003@#x\u0004";
			poolLength = "\n+\t[*m\u0004\u0007\n+\u0003@#x\u0004".length();
			partLength = '\u0007';
			index = -1;
			salt = 18;
			lastPool = true;
		}
		
		decodedStrings = result;
	}
}
