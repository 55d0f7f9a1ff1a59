package unnamed;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.RoundRectangle2D;

import javax.swing.JComponent;
import javax.swing.JToolTip;

public class RoundedToolTip extends JToolTip {
   private static final String fontName;

   public RoundedToolTip() {
      this.setOpaque(false);
   }

   @Override
   public void paintComponent(Graphics details) {
      Container parent = this.getParent();
      if (parent != null && parent instanceof JComponent) {
         JComponent tmp = (JComponent)parent;
         if (tmp.isOpaque()) {
            tmp.setOpaque(false);
         }
      }

      RoundRectangle2D.Float rect = new RoundRectangle2D.Float(4.0F, 4.0F, (float)(this.getWidth() - 1 - 8), (float)(this.getHeight() - 1 - 8), 15.0F, 15.0F);
      Graphics2D g2 = (Graphics2D)details;
      g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
      g2.setColor(new Color(102, 162, 214));
      g2.fill(rect);
      g2.setColor(new Color(0, 0, 0));
      g2.setStroke(new BasicStroke(2.0F));
      g2.draw(rect);
      g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_DEFAULT);
      String tipText = this.getComponent().getToolTipText();
      if (tipText != null) {
         FontMetrics metrics = g2.getFontMetrics();
         int height = metrics.getAscent();
         g2.setColor(new Color(255, 255, 255));
         g2.setFont(new Font(fontName, 1, 12));
         g2.drawString(tipText, 13, (this.getHeight() + height) / 2);
      }

   }

   @Override
   public Dimension getPreferredSize() {
      Dimension parent = super.getPreferredSize();
      return new Dimension((int)parent.getWidth() + 50, (int)parent.getHeight() + 20);
   }

   // Decodes the font name.
   static {
      char[] chars = "jsy\u0003G`%Pt".toCharArray();
      int pos = 0;
      do {
         int mask;
         switch (pos % 7) {
         case 0:
            mask = 80;
            break;
         case 1:
            mask = 123;
            break;
         case 2:
            mask = 126;
            break;
         case 3:
            mask = 25;
            break;
         case 4:
            mask = 125;
            break;
         case 5:
            mask = 108;
            break;
         default:
            mask = 62;
            break;
         }

         chars[pos] = (char)(chars[pos] ^ (105 ^ mask));
         ++pos;
      } while (pos < chars.length);

      fontName = new String(chars).intern();
   }
}
