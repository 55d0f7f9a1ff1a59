package unnamed;

import java.io.File;

public class FileLoadException extends BaseException {
  
  private static final String messageTemplate;
  
  // Decodes the obfuscated message template
  static {
    char[] chars = "ijTbA[\u0003Fd[h\u000ET\u0013W1\u001AjGCFY+Uj\u000E[ZZn\u001Aw\u001FR\u0003Ky_,@@W\nxO|^@Q^n^".toCharArray();
    int[] mask = { 63, 30, 47, 25, 59, 58, 54 };
    for (int i = 0; i < chars.length; i++) {
      chars[i] ^= 21 ^ mask[i % 7];
    }
    messageTemplate = new String(chars).intern();
  }
  
  public FileLoadException(File file) {
    super(buildMessage(file));
  }
   
  private static String buildMessage(File file) {
    String fileName = file.toString();
    FileExtension exten = new FileExtension(file);
    
    return CollectionUtils.format(messageTemplate,
        new Object[] { fileName, exten.getDottedExtension() });
  }

}
