package unnamed;

import annotations.NotNull;
import annotations.Nullable2;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.awt.geom.AffineTransform;
import java.util.Timer;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

/**
 *
 * A label that paints its text as a filled shape, with optional shear, outline
 * stroke and gradient fill, and that can run a task after a given delay.
 *
 */
public class StyledMessageLabel extends JLabel
{
  Font labelFont = getFont();
  Color textColor;
  Color secondaryColor;
  String lastText;  // the previously shown text
  protected int mode;
  protected double shear;
  protected Color outlineColor;
  protected Stroke outlineStroke;
  protected GradientPaint gradientPaint;
  protected Image image;
  protected Thread animator;
  protected boolean animating;
  protected int animationStep;
  protected int animationProgress;
  private Timer hideTimer;

  public static final int MODE_PLAIN = 0;
  public static final int MODE_GRADIENT = 1;
  public static final int MODE_STROKE = 2;
  public static final int MODE_SHADOW = 3;
  public static final int MODE_OUTLINE = 4;

  public void setLabelFont(Font labelFont)
  {
   this.labelFont = labelFont;
   setFont(labelFont);
  }

  public Font getLabelFont()
  {
   return labelFont;
  }

  public void setTextColor(Color c)
  {
     textColor = c;
  }

  public Color getTextColor()
  {
     return textColor;
  }

  private static final String[] colorKeys = decodeColorKeys();

   // decodes the UIManager keys used for the default colors
   private static String[] decodeColorKeys()
   {
      String[] keys = new String[4];
      int count = 0;
      String source = "\u000C[\u0010(/#C\u001BJ\u0001*\u0003\u0019G\u0000J\u00104_\n9\ncD\u0017L\r;\u0014\"W\u0016Z";
      int sourceLength = "\u000C[\u0010(/#C\u001BJ\u0001*\u0003\u0019G\u0000J\u00104_\n9\ncD\u0017L\r;\u0014\"W\u0016Z".length();
      char chunkSize = 16;
      int pos = -1;
      int key = 36;
      boolean secondPart = false;
      while (true)
      {
         pos++;
         char[] chars = source.substring(pos, pos + chunkSize).toCharArray();
         int index = 0;
         do
         {
            int mask;
            switch (index % 7)
            {
               case 0:
                  mask = 92;
                  break;
               case 1:
                  mask = 26;
                  break;
               case 2:
                  mask = 76;
                  break;
               case 3:
                  mask = 120;
                  break;
               case 4:
                  mask = 66;
                  break;
               case 5:
                  mask = 105;
                  break;
               default:
                  mask = 6;
                  break;
            }
            chars[index] = (char) (chars[index] ^ (key ^ mask));
            index++;
         } while (index < chars.length);
         keys[count++] = new String(chars).intern();
         pos += chunkSize;
         if (secondPart)
         {
            if (pos >= sourceLength)
               return keys;
            chunkSize = source.charAt(pos);
         }
         else if (pos < sourceLength)
         {
            chunkSize = source.charAt(pos);
            continue;
         }
         else
         {
            source = "\u000FX\u0013+, @\u0018I\u0002)\u0000\u001AD\u0003I\u00107\\\t:\t`G\u0014O\u000E8\u0017!T\u0015Y";
            sourceLength = "\u000FX\u0013+, @\u0018I\u0002)\u0000\u001AD\u0003I\u00107\\\t:\t`G\u0014O\u000E8\u0017!T\u0015Y".length();
            chunkSize = 16;
            pos = -1;
         }
         secondPart = true;
         key = 39;
      }
   }

   public StyledMessageLabel()
   {
      super();
      textColor = UIManager.getColor(colorKeys[1]); /* default text color */
      secondaryColor = UIManager.getColor(colorKeys[2]); /* secondary colors (text) */
      lastText = null;
      mode = MODE_PLAIN;
      shear = 0;
      animating = false;
   }

   public StyledMessageLabel(String text)
   {
      super(text);
      textColor = UIManager.getColor(colorKeys[3]); /* default text color */
      secondaryColor = UIManager.getColor(colorKeys[0]); /* secondary colors (text) */
      lastText = null;
      mode = MODE_PLAIN;
      shear = 0;
      animating = false;
   }

   public StyledMessageLabel(String text, int horizontalAlignment)
   {
      super(text, horizontalAlignment);
      textColor = UIManager.getColor(colorKeys[3]); /* default text color */
      secondaryColor = UIManager.getColor(colorKeys[0]); /* secondary colors (text) */
      lastText = null;
      mode = MODE_PLAIN;
      shear = 0;
      animating = false;
   }

   public StyledMessageLabel(ImageIcon image)
   {
      super(image);
      textColor = UIManager.getColor(colorKeys[3]); /* default text color */
      secondaryColor = UIManager.getColor(colorKeys[0]); /* secondary colors (text) */
      lastText = null;
      mode = MODE_PLAIN;
      shear = 0;
      animating = false;
   }
   
   public void showMessage(final Messages message)  {
      showMessage(message.toString(), 0, null, null, null, null);
   }
   
   public void showMessage(final Messages message, final int delay, final Messages previousMessage) {
      showMessage(message.toString(), delay, previousMessage == null ? null : previousMessage.toString(), null, null, null);
   }

   public void showMessage(@NotNull final Messages message, final int delay, @Nullable2 final Messages previousMessage, final Color fgColor, final Color bgColor) {
      showMessage(message.toString(), delay, previousMessage == null ? null : previousMessage.toString(), fgColor, bgColor, null);
   }

   @Deprecated
   public void showMessage(final String messageText, final int delay, String previousText, Color fgColor, Color bgColor, final Color outlineColor2) {
      final boolean active = DirUtils.checkFlag();
      if(previousText == null) {
         previousText = this.getText();
         if(active) {
            lastText = previousText;
         }
      } else {
         lastText = previousText;
      }
      if(CollectionUtils.isEmpty(lastText)) {
         lastText = previousText;
      }
      if(fgColor != null && bgColor == null) {
         bgColor = ChangeBinder.deriveColor(fgColor);
      } else if(fgColor == null && bgColor != null) {
         fgColor = ChangeBinder.deriveColor(bgColor);
      }
      setForeground(fgColor != null ? fgColor : textColor);
      final EmptyBorder msgpad = new EmptyBorder(5, 5, 5, 5); // padding
      final CompoundBorder outline = new CompoundBorder(new LineBorder(Color.black), msgpad);
      this.setBorder(new CompoundBorder(msgpad, outline));
      if (bgColor != null) {
         this.setBackground(bgColor);
         setOpaque(true);
         if(active) setOpaque(false);
      } else
         this.setOpaque(false);
      setOutlineStroke(outlineColor2 != null ? new BasicStroke(5.0f) : null);
      setOutlineColor(outlineColor2);
      setText(messageText != null ? messageText : "");
      this.setFont(new Font(labelFont.getFontName(), Font.BOLD, labelFont.getSize() + 1));
      this.setVisible(true);
      if(delay > 0) scheduleHide(delay);
   }

   private void scheduleHide(final int seconds) {
         if(hideTimer != null)
            hideTimer.cancel();
         hideTimer = new Timer();
         MessageHideTask task = new MessageHideTask(this, this);
         hideTimer.schedule(task, seconds * 1000L);
   }

   public void setMode(int mode)
   {
      this.mode = mode;
      repaint();
   }

   public int getMode()
   {
      return mode;
   }

   public void setShear(double shear)
   {
      this.shear = shear;
      repaint();
   }

   public double getShear()
   {
      return shear;
   }

   public void setOutlineColor(Color outlineColor)
   {
      this.outlineColor = outlineColor;
      repaint();
   }

   public Color getOutlineColor()
   {
      return outlineColor;
   }

   public void setOutlineStroke(Stroke outlineStroke)
   {
      this.outlineStroke = outlineStroke;
      repaint();
   }

   public Stroke getOutlineStroke()
   {
      return outlineStroke;
   }

   public void setGradientPaint(GradientPaint gradientPaint)
   {
      this.gradientPaint = gradientPaint;
      repaint();
   }

   public GradientPaint getGradientPaint()
   {
      return gradientPaint;
   }

   public void setImage(Image image)
   {
      this.image = image;
      repaint();
   }

   public Image getImage()
   {
      return image;
   }

   public void startAnimation(int rate)
   {
      if (animator != null)
         return;
      animationStep = rate;
      animationProgress = 0;
      animating = true;
      animator = new AnimationThread(this);
      animator.start();
   }

   public void stopAnimation()
   {
      animating = false;
      animator = null;
   }

   @Override
   public void paintComponent(Graphics g)
   {
      Dimension d = getSize();
      boolean ready = DirUtils.isEnabled();
      Insets insets = getInsets();
      int xOffset = insets.left;
      int yOffset = insets.top;
      int width = d.width - insets.left - insets.right;
      int height = d.height - insets.top - insets.bottom;
      if (isOpaque())
      {
         g.setColor(getBackground());
         g.fillRect(0, 0, d.width, d.height);
      }
      paintBorder(g);
      Graphics2D g2 = (Graphics2D)g;
      // set rendering hints.
      g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
        RenderingHints.VALUE_ANTIALIAS_ON);
      g2.setRenderingHint(RenderingHints.KEY_RENDERING,
        RenderingHints.VALUE_RENDER_QUALITY);
      // Get font properties from the graphics context.
      FontRenderContext frc = g2.getFontRenderContext();

      if(getText().equals("")) return /*dont draw anything*/;
      // Create the text we'll display.
      TextLayout textTl = new TextLayout(getText(), getFont(), frc);
      // Get an outline of the string.
      AffineTransform textAt;
      Shape textShape = textTl.getOutline(
        AffineTransform.getShearInstance(shear, 0));
      Rectangle rect = textShape.getBounds();
      // Calculate where to draw the string.
      float x = xOffset - rect.x;
      switch ( getHorizontalAlignment() ) {
      case SwingConstants.CENTER:
          x = xOffset + (width - rect.width) / 2;
          if (!ready) {
              x = xOffset + (width - rect.width);
          }
          break;
      case SwingConstants.RIGHT:
          x = xOffset + (width - rect.width);
          break;
      }
      float y = yOffset + height / 2 + textTl.getAscent() / 4.0f;
      // Move the text there.
      textAt = AffineTransform.getTranslateInstance(x, y);
      textShape = textAt.createTransformedShape(textShape);
      /* draw the outline */
      if (outlineColor != null)
      {
         g2.setColor(outlineColor);
         if (outlineStroke != null)
            g2.setStroke(outlineStroke);
         g2.draw(textShape);
      }
      switch (mode)
      {
         default:
         case MODE_PLAIN:
            g2.setColor(getForeground());
            g2.fill(textShape);
            break;

         case MODE_GRADIENT:
            if (gradientPaint != null
             || !ready)
            {
               g2.setPaint(gradientPaint);
               g2.fill(textShape);
               if(ready) break;
               g2.setColor(getForeground());
               g2.fill(textShape);
               g2.setColor(getForeground());
               g2.fill(textShape);
            }
            break;
         case MODE_OUTLINE:
            g2.setColor(getForeground());
            g2.fill(textShape);
            if(ready) break;
            g2.setColor(getForeground());
            g2.fill(textShape);
            break;
      }
   }
}
