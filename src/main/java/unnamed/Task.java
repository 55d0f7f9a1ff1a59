package unnamed;

import geometry.AngleRange;
import geometry.Bounds;
import geometry.ImperialUnits;
import geometry.Matrix2;
import geometry.Matrix3;
import geometry.Point3;
import geometry.Position2;
import geometry.Transform;
import geometry.Vec3f;

import annotations.Annotation;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Task extends BaseRecord implements Comparable<Task>
{
    public static final long FRAME_INTERVAL = 10L;

    private boolean animated = false;
    private List<Transform> keyframes = null;
    private Document3 content;
    private long start = -1L;
    private long finish = -1L;
    private Flags4 schedule = null;
    protected String label = "";
    private int level = -1;
    private ArrayList<Task> children = new ArrayList<>();
    private Task parent = null;
    private Task previousParent = null;
    public Matrix2 startTransform = null;
    public Matrix2 endTransform = null;
    private Matrix2 pivotTransform = null;
    private CacheRecord dependency = null;
    private ArrayList<CacheRecord> links = new ArrayList<>();
    private ArrayList<Task2> constraints = new ArrayList<>();
    private ArrayList<Record2> attachments = new ArrayList<>();
    private boolean visible = true;
    private long offset = 0L;
    private boolean critical = false;
    private Item style;
    Transform selectionTransform = new Transform();
    private Item altStyle;
    private Transform baseTransform;
    private boolean[] visibility = new boolean[1];
    private AnnotationField annotation = new AnnotationField();
    private Point3 position = new Point3();
    private Point3 offsetPoint = new Point3();
    private long modified = 0L;
    private EffortData effort = new EffortData();
    ArrayList<Matrix3> worldRotations = new ArrayList<>();
    ArrayList<ImperialUnits> worldPositions = new ArrayList<>();
    ArrayList<ImperialUnits> localPositions = new ArrayList<>();
    ArrayList<Matrix3> localRotations = new ArrayList<>();
    ArrayList<ImperialUnits> pathPositions = new ArrayList<>();
    ArrayList<ImperialUnits> originOffsets = new ArrayList<>();
    ArrayList<Long> times = new ArrayList<>();
    private static final String[] strings;

    // decodes the packed string table
    static
    {
        String[] table = new String[64];
        int count = 0;
        String packed = "\u00151hpc\u0013O7&s| \u0017\u0006??\u000551~dg\t\u00025rbS\u001E\u001D82\u000Cw:~bp@I?6oa;\u0014m6\"Ro\u0015\t==\u007FesG@3j srE\u001Fq=o1b\u001E\t>&y1t\u0013\nq$ppn\\\u001Cq'hpr\u000FO>:<\u0011m6\"^f\u001D\u001C4  >bES3&\"\u0013\u0005<y1t\u001A\u001C:toea\t\u001B\"ts\u007F \u000F\u00021ptc\u000FO8:<ea\u0019\u00034\u000487s\u007F\u0003`z/\u0003`z(\u0010(-eh-6\"|0x1H3U<9\u0004\u00055oz\u0004%5oz\u0003`z/\u0004m6n/\u0011\u0005<y1t\u001A\u001C:ty\u007Fd\u0008O>:<\t%&}\u007Fs\u001D\u0000#9\u0005\u0017&s| \u0010m6\"Ua\u000F\n\"h3s>G\r#j\u0010\u0002<sf \u0012\u0001q;jtr\r\u00064#\u000B\u00031q~v\u001EO%5oz\u0003`z-:\u0005<y1o\u0019\u000547h1h\u001A\u001Cq9sce[\u001B95r1o\u0015\nq'y}e\u0018\u001B8;r* \u000F\u00074tzxr\u0008\u001Bq=o1u\u0008\n5z\u0008m{~/<\u0019\u001Do\u000Em<h|lES3jHps\u0010O\r\u0012&uei\u0018\u000E=thps\u0010\r%5oz_\u0018\u001D8 ura\u0017\u0003`z-";
        int packedLength = packed.length();
        int chunkLength = 16;
        int cursor = -1;
        int key = 59;
        boolean lastBlock = false;

        while (true)
        {
            cursor++;
            char[] chars = packed.substring(cursor, cursor + chunkLength).toCharArray();
            int index = 0;

            do
            {
                int mask;

                switch (index % 7)
                {
                    case 0:
                        mask = 106;
                        break;
                    case 1:
                        mask = 111;
                        break;
                    case 2:
                        mask = 39;
                        break;
                    case 3:
                        mask = 42;
                        break;
                    case 4:
                        mask = 59;
                        break;
                    case 5:
                        mask = 64;
                        break;
                    default:
                        mask = 84;
                        break;
                }

                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            }
            while (index < chars.length);

            table[count++] = new String(chars).intern();
            cursor += chunkLength;

            if (cursor < packedLength)
            {
                chunkLength = packed.charAt(cursor);
                continue;
            }

            if (lastBlock)
                break;

            packed = "D\u001F\u000Bh[7\"\u001D\u001EPKZ=4\u000BA\u001AZ\u0017n$\nC\u001FX\u0014F\u0018H42\u001D\u000F\u0015LA7f\u0008\u0011TV\u000E!f\u001E\u0014[QZ:f\u0017\u0013\u0015\u0004X\tZ\u0018\u0015D\u001F\u000Bk\\1%\u001D\u000EFW[!zW\u001F\u000B\u0004K x\r=\u0019\\L\t!%\u0010\u0018QME7\u0014+\u001E]]M'*\u001D]VWG!2\n\u001C\\V]!\u0003IS\u0007\t\u000C\u000FTVZ4)\n\u0010\u0010\u0001\u0004LA\u0004\u001F\u000BU\u0019Q\u0018a\u001A|\u0015\u0010\u0013D\u001F\u000BkJ:#\u001C\u0008Y]\u0015}$FAWJ\u0017\t+\u0008XUH ?B]\u00154\u0014[S\t=$\u0012\u0018VL\t&)X\tTJN72\u0004,\u001CFS\u0004\u000C\u001CFS\u0010\u0001\u0004LA\u0004\u001F\u000BU\u0019Q\u0018a\u001A|\u0015\u0010\u0007\u000F\u001CGV@<!\u0004\u000C\u001CFS\u0003IS\u0007\u000C^\u0013WKYi`\u0016\u001FFH\u0012\t=\u0019\\L\t&'\u000B\u0016\u000B1\u0013SW[?'\u000C\u0014ZV\u0003IS\u0001\u0013D\u001F\u000BhF!/\u000C\u0014ZV\u0015}$FAWJ\u0017\u00056\u0012A]Z\u00056\u0012A]Z\u0003IS\u0001\u0016+\u0015ZO\t;(X\u0018MLL<\"\u001D\u0019\u0015LH0*\u001D\u0010\u0001\u0004LA\u0004\u001F\u000BU\u0019Q\u0018a\u001A|\u0015\u0010\u000C^\u0013WKYi`\u0016\u001FFH\u0012\u000C^\u0013WKYi`\u0016\u001FFH\u0012\u0004D\u001FG\u0006\u0007\u000F\u001CGV@<!\u0011D\u001F\u000BwK8#\u001B\t\t\u0017Klz\u001A\u000F\u000B\u0010+\u0015ZO\t;(X\u000EP[];)\u0016\u000E";
            packedLength = packed.length();
            chunkLength = 23;
            cursor = -1;
            key = 18;
            lastBlock = true;
        }

        strings = table;
    }


    public Task(BaseRecord baseRecord, Preferences3 preferences)
    {
        super(baseRecord, preferences);
        this.visibility[0] = false;

        Transform transform = new Transform();
        transform.setIdentity();

        setLocalTransform(transform);
    }

    public Document3 getContent()
    {
        return this.content;
    }


    public void setContent(Document3 content)
    {
        this.content = content;
    }

    /** A task's document is its content, the model it moves. */
    @Override
    public Document3 getDocument()
    {
        return this.content;
    }

    @Override
    public void setDocument(Document3 document)
    {
        this.content = document;
    }


    @Annotation
    public String getContentLabel()
    {
        return this.content != null ? this.content.getName() : "";
    }


    public long getStart()
    {
        return this.start;
    }


    public long getFinish()
    {
        return this.finish;
    }


    @Annotation
    public String getTypeName()
    {
        if (this.critical)
            return strings[27];

        return strings[13];
    }


    public Flags4 getSchedule()
    {
        return this.schedule;
    }


    public void setSchedule(Flags4 schedule)
    {
        this.schedule = schedule;
    }


    @Annotation
    public String getScheduleName()
    {
        return this.schedule != null ? this.schedule.getName() : "";
    }


    public int getLevel()
    {
        return this.level;
    }


    public void setChildren(ArrayList<Task> children)
    {
        this.children = children;
    }


    public ArrayList<Task> getChildren()
    {
        return this.children;
    }


    public void setParent(Task parent)
    {
        if ((this.parent != null) && (this.parent.getChildren() != null))
            this.parent.getChildren().remove(this);

        this.parent = parent;
    }


    public Task getParent()
    {
        return this.parent;
    }


    public void setPreviousParent(Task previousParent)
    {
        this.previousParent = previousParent;
    }


    public Task getPreviousParent()
    {
        return this.previousParent;
    }


    public void setStartTransform(Matrix2 startTransform)
    {
        this.startTransform = startTransform;
    }


    public Matrix2 getStartTransform()
    {
        return this.startTransform;
    }


    public void setEndTransform(Matrix2 endTransform)
    {
        this.endTransform = endTransform;
    }


    public Matrix2 getEndTransform()
    {
        return this.endTransform;
    }


    public void setPivotTransform(Matrix2 pivotTransform)
    {
        this.pivotTransform = pivotTransform;
    }


    public Matrix2 getPivotTransform()
    {
        return this.pivotTransform;
    }


    public CacheRecord getDependency()
    {
        return this.dependency;
    }


    public void setDependency(CacheRecord dependency)
    {
        this.dependency = dependency;
    }


    public ArrayList<CacheRecord> getLinks()
    {
        return this.links;
    }


    public CacheRecord findLink(String s)
    {
        Object probe[] = BaseRecord.getGuard();
        Iterator iterator = this.links.iterator();

        // while the guard is set, the first element is taken without a hasNext() check
        boolean checkNext = probe == null;

        while (!checkNext || iterator.hasNext())
        {
            CacheRecord link = (CacheRecord) iterator.next();

            if (link.getKey().equals(s))
                return link;

            checkNext = true;
        }

        return null;
    }


    public void removeLink(CacheRecord link)
    {
        if (this.links.contains(link))
        {
            this.links.remove(link);
            renumberLinks();
        }
    }


    private void renumberLinks()
    {
        Object probe[] = BaseRecord.getGuard();
        int i = 0;
        Iterator iterator = this.links.iterator();
        boolean checkNext = probe == null;

        while (!checkNext || iterator.hasNext())
        {
            CacheRecord link = (CacheRecord) iterator.next();
            link.setKey("" + i);
            i++;
            checkNext = true;
        }
    }


    public ArrayList<Task2> getConstraints()
    {
        return this.constraints;
    }


    public ArrayList<Record2> getAttachments()
    {
        return this.attachments;
    }


    @Annotation
    public String getTooltip()
    {
        return "";
    }


    @Override
    public Calendar getEndDate()
    {
        long duration = this.schedule != null ? this.schedule.getDuration() : 0L;
        long begin = this.startDate != null ? this.startDate.getTimeInMillis() : 0L;
        this.endDate.setTimeInMillis(begin + duration);
        return this.endDate;
    }


    public long getOffset()
    {
        return this.offset;
    }


    public void setOffset(long l)
    {
        this.offset = l;
        updateDates();
    }


    public void addOffset(long l)
    {
        this.offset += l;
        updateDates();
    }


    public String getOffsetText()
    {
        return FormatUtil.formatDuration(this.offset);
    }


    public void setLocalTransform(Transform transform)
    {
        this.localTransform = transform;
        updateTransform();
    }


    public void updateTransform()
    {
        Transform transform = new Transform(this.group.getTransform());
        transform.mul(this.localTransform);
        this.combinedTransform = transform;
    }


    public static Transform lookAt(Vec3f xAxis, Vec3f yAxis, Vec3f zAxis, ImperialUnits eye)
    {
        Transform transform = new Transform();
        transform.setIdentity();
        transform.m00 = xAxis.x;
        transform.m01 = xAxis.y;
        transform.m02 = xAxis.z;
        transform.m10 = yAxis.x;
        transform.m11 = yAxis.y;
        transform.m12 = yAxis.z;
        transform.m20 = zAxis.x;
        transform.m21 = zAxis.y;
        transform.m22 = zAxis.z;

        Vec3f eyeVector = new Vec3f(eye.x, eye.y, eye.z);
        transform.m03 = -eyeVector.dot(xAxis);
        transform.m13 = -eyeVector.dot(yAxis);
        transform.m23 = -eyeVector.dot(zAxis);

        return transform;
    }


    public Project getProject()
    {
        return this.group != null ? this.group.findProject() : null;
    }


    public void setCritical(boolean critical)
    {
        this.critical = critical;
    }


    public boolean isCritical()
    {
        return this.critical;
    }


    public Item getStyle()
    {
        return this.style;
    }


    public void setStyle(Item style)
    {
        this.style = style;
    }


    public void updateStyle()
    {
        Object probe[] = BaseRecord.getGuard();

        if (this.selectionTransform == null)
            return;

        Item item;

        if ((this.getContent() instanceof ClassInfo) ||
            (this.getContent() instanceof CommandSource))
        {
            item = new Item();
            item.put(strings[18], this.selectionTransform);

            if (probe == null)
            {
                this.style = item;
                return;
            }
        }

        item = this.getContent().getItems();

        if (item != null)
        {
            Set set = item.entries();

            if (set.size() > 1)
                System.err.println(strings[24]);

            Iterator iterator = set.iterator();

            if (iterator.hasNext())
            {
                Item value = (Item) ((Map.Entry) iterator.next()).getValue();

                if (value != null)
                    value.put(strings[37], this.selectionTransform);
            }
        }

        this.style = item;
    }


    public Item getAltStyle()
    {
        return this.altStyle;
    }


    public void setAltStyle(Item altStyle)
    {
        this.altStyle = altStyle;
    }


    public Transform getBaseTransform()
    {
        return this.baseTransform;
    }


    public void setBaseTransform(Transform baseTransform)
    {
        this.baseTransform = baseTransform;
    }


    public void setAnnotation(AnnotationField annotation)
    {
        this.annotation = annotation;
    }


    public AnnotationField getAnnotation()
    {
        return this.annotation;
    }


    @Annotation
    public String getAnnotationText()
    {
        return this.annotation != null ? this.annotation.getText() : "";
    }


    /** Sets the point of the content the annotation is shown at. */
    public void setAnnotationPosition(Position2 position)
    {
        this.position = new Point3(position);
    }


    /** Sets where the task places its content, in the world (the annotation's point moved by the content). */
    public void setConvertedPosition(Point3 position)
    {
        setOffsetPoint(position);
    }


    /** Sets the part of the content the task's placements apply to. */
    public void setPlacement(Item placement)
    {
        this.altStyle = placement;
    }


    /** Builds the task's animation path again from its schedule. */
    public void refreshAnimation()
    {
        rebuildMatrices();
    }


    public void setPosition(Point3 position)
    {
        this.position = position;
        setOffsetPoint(this.position);
    }


    public Point3 getPosition()
    {
        return this.position;
    }


    public void setOffsetPoint(Point3 offsetPoint)
    {
        this.offsetPoint = offsetPoint;
    }


    public Point3 getOffsetPoint()
    {
        return this.offsetPoint;
    }


    public Transform buildWorldMatrix()
    {
        Transform transform = new Transform();
        transform.setIdentity();
        transform.setTranslation(new Vec3f(this.offsetPoint));

        return transform;
    }


    @Override
    @Annotation
    public String getPositionText()
    {
        return CoordinateConverter.toText(this.offsetPoint);
    }


    public void setModified(long modified)
    {
        this.modified = modified;
    }


    public long getModified()
    {
        return this.modified;
    }


    public EffortData getEffort()
    {
        return this.effort;
    }


    public ArrayList<Matrix3> getTransforms()
    {
        return this.worldRotations;
    }


    public ArrayList<ImperialUnits> getPositions()
    {
        return this.worldPositions;
    }


    public ArrayList<Long> getTimes()
    {
        return this.times;
    }


    public void updateDates()
    {
        Object probe[] = BaseRecord.getGuard();

        if (getProject() == null)
            return;

        ensureTransforms();
        clearKeyframes();

        Calendar startCalendar = getStartDate();

        if (this.predecessors.size() == 0)
        {
            startCalendar.setTimeInMillis(getProject().getStart().getTimeInMillis() + getOffset());

            if (probe != null)
                startCalendar.setTimeInMillis(getEarliestStart().getTimeInMillis() + getOffset());
        }
        else
        {
            startCalendar.setTimeInMillis(getEarliestStart().getTimeInMillis() + getOffset());
        }

        Flags4 flags4 = getSchedule();
        getEndDate().setTimeInMillis(getEarliestStart().getTimeInMillis() + getOffset() + flags4.getDuration());

        getDueDate();
        applyStartDate(getStartDate());
        applyEndDate(getEndDate());
        applyDueDate(getDueDate());
    }


    @Override
    public boolean setY(int y)
    {
        this.y = y;
        return true;
    }


    public boolean validateDates()
    {
        boolean flag = false;
        this.messages.clear();

        if (getProject() != null && this.group.getStatus() == 0)
        {
            boolean flag1 = false;

            if (this.startDate != null && getProject() != null)
                flag1 = this.startDate.compareTo(getProject().getStart()) < 0;

            boolean flag2 = false;

            if (getEndDate() != null && getProject() != null)
                flag2 = getEndDate().compareTo(getProject().getFinish()) > 0;

            if (flag1)
            {
                String s = strings[7] +
                           DateUtils.format2(this.startDate.getTime(), strings[38]) +
                           strings[5] +
                           DateUtils.format2(getProject().getStart().getTime(), strings[12]);

                this.messages.add(strings[61], s);
                flag = true;
            }

            if (flag2)
            {
                String s1 = strings[17] +
                            DateUtils.format2(getEndDate().getTime(), strings[12]) +
                            strings[31] +
                            DateUtils.format2(getProject().getFinish().getTime(), strings[12]);

                this.messages.add(strings[45], s1);
                flag = true;
            }
        }

        return flag;
    }


    @Override
    public boolean draw(boolean paint, Bounds bounds, Graphics2D graphics2D,
                        Calendar calendar, Schedule timeline, PreviewSelection selection, int width)
    {
        boolean flag = false;
        Object probe[] = BaseRecord.getGuard();

        Color color = new Color(0, 0, 200);
        Color outlineColor = new Color(0, 0, 200);
        Stroke stroke = null;
        BasicStroke outlineStroke = new BasicStroke(2.0F);
        Composite composite = null;
        Composite composite2 = null;

        AffineTransform affinetransform = new AffineTransform();
        affinetransform.setToIdentity();

        RowLayout layout = getLayout();
        int rowHeight = layout.rowHeight;
        int labelWidth = layout.labelWidth;

        Color fillColor = new Color(255, 255, 255);
        Color textColor;

        if (this.dirty && probe == null)
            textColor = new Color(200, 100, 0);
        else if (hasConflict() && probe == null)
            textColor = new Color(255, 0, 0);
        else
            textColor = new Color(0, 0, 0);

        int margin = 30;

        if (selection.selected == this)
        {
            if (this.active)
                fillColor = new Color(200, 200, 200);
            else
                fillColor = new Color(200, 200, 200);
        }

        if (ThreadGuard.drawShape(paint, bounds, graphics2D, new AngleRange(margin, y), labelWidth - margin, rowHeight,
                                  FillMode.FILLED, fillColor, outlineColor, stroke, outlineStroke, composite, composite2))
        {
            flag = true;
            selection.hovered = this;

            if ((selection.eventId == 500) && (selection.clickCount == 1))
                selection.selected = this;
        }

        int indent = 0;

        if (paint)
        {
            String s = "";
            int iconSize = layout.iconSize;
            int iconHeight = iconSize;
            String s1 = strings[9];
            int iconOffset = 0;
            String iconName;

            if (this.getProject() == null && probe == null)
            {
                iconName = "";
            }
            else
            {
                if (this.critical && probe == null)
                    iconName = strings[28];
                else
                    iconName = strings[46];

                if (((Group2) this.group).isNested())
                    indent = 30;
            }

            BufferedImage bufferedimage = iconName != null ? SettingsStore.loadImage(iconName) : null;

            if (bufferedimage != null)
                graphics2D.drawImage(bufferedimage, indent + iconOffset,
                                     (int) (y + 0.5D * rowHeight - 0.5D * iconSize),
                                     iconSize, iconHeight, null);

            String s3 = "" + name;
            Font font = new Font(strings[2], 0, 14);

            float textHeight = ThreadGuard.measureText(graphics2D, s3, font);

            ThreadGuard.drawText(graphics2D, s3,
                    new AngleRange(indent + iconOffset + margin, y + 0.5D * rowHeight + 0.5D * textHeight),
                    font, false, textColor,
                    textColor, 2.0F, 0.5F, affinetransform);
        }

        return flag;
    }


    @Override
    public boolean drawOverlay(boolean paint, Bounds bounds, Graphics2D graphics2D,
                               Calendar calendar, Schedule timeline, PreviewSelection selection, int width)
    {
        if (getProject() == null)
            return false;

        boolean flag = false;

        if (drawBar(paint, bounds, graphics2D, selection, calendar, timeline, width - getLayout().labelWidth))
        {
            flag = true;
            selection.hovered = this;

            if ((selection.eventId == 500) && (selection.clickCount == 1))
                selection.selected = this;
        }

        return flag;
    }


    public boolean drawBar(boolean paint, Bounds bounds, Graphics2D graphics2D,
                           PreviewSelection selection, Calendar calendar, Schedule timeline, int width)
    {
        Object probe[] = BaseRecord.getGuard();
        boolean hovered = selection.hovered == this;
        boolean selected = selection.selected == this;

        RowLayout layout = getLayout();
        int rowHeight = layout.rowHeight;
        int labelWidth = layout.labelWidth;

        Color color = new Color(0, 0, 200);
        Color errorColor = new Color(200, 0, 0);

        Stroke stroke = null;
        BasicStroke outlineStroke = new BasicStroke(1.0F);
        BasicStroke innerStroke = new BasicStroke(1.0F);

        if (hovered && probe == null)
        {
            innerStroke = new BasicStroke(4.0F);
            outlineStroke = new BasicStroke(8.0F);
        }
        else if (selected && probe == null)
        {
            innerStroke = new BasicStroke(2.0F);
            outlineStroke = new BasicStroke(4.0F);
        }
        else
        {
            innerStroke = new BasicStroke(1.0F);
            outlineStroke = new BasicStroke(2.0F);
        }

        Composite composite = (!hovered && !selected)
                ? AlphaComposite.getInstance(3, 0.5F)
                : AlphaComposite.getInstance(3, 0.3F);
        Composite overlayComposite = null;
        Color fillColor = new Color(0, 0, 255);
        Color shadeColor = new Color(0, 0, 100);

        if (this.active && probe == null)
        {
            if (hovered)
                fillColor = new Color(0, 0, 255);
            else
                fillColor = new Color(0, 0, 200);

            if (hovered)
                shadeColor = new Color(0, 0, 100);
            else
                shadeColor = new Color(0, 0, 100);
        }
        else
        {
            if (hovered)
                fillColor = new Color(120, 120, 120);
            else
                fillColor = new Color(100, 100, 100);

            if (hovered)
                shadeColor = new Color(60, 60, 60);
            else
                shadeColor = new Color(50, 50, 50);
        }

        if (this.hasConflict())
        {
            if (hovered)
                fillColor = new Color(255, 0, 0);
            else
                fillColor = new Color(255, 0, 0);

            color = new Color(255, 0, 0);
        }

        int padding = 10;
        int barHeight = (!hovered && !selected) ? rowHeight - 2 * padding : (int) (1.5D * (rowHeight - 2 * padding));

        int barTop = (int) (y + 0.5F * rowHeight - 0.5D * barHeight);

        double minX = 0.0D;
        double maxX = width;
        double startX = Options.toPixels(startDate, calendar, timeline.VALUES_period, width);
        double endX = Options.toPixels(getEndDate(), calendar, timeline.VALUES_period, width);

        double projectStartX = 0.0D;
        double projectEndX = 0.0D;

        if (getProject() != null)
        {
            projectStartX = Options.toPixels(getProject().getStart(), calendar, timeline.VALUES_period, width);
            projectEndX = Options.toPixels(getProject().getFinish(), calendar, timeline.VALUES_period, width);
        }

        double visibleStart = Math.max(startX, minX);
        double visibleEnd = Math.min(endX, maxX);

        boolean flag1 = false;

        if (visibleEnd - visibleStart < 0.0D)
            return flag1;

        double barX = labelWidth + startX - minX;
        double barWidth = labelWidth + endX - minX - barX;
        double projectWidth = projectEndX - (labelWidth + projectStartX - minX);

        if (ThreadGuard.drawShape(paint, bounds, graphics2D, new AngleRange(barX, barTop), (int) barWidth, barHeight,
                                  FillMode.FILLED_AND_HEDGE, fillColor, color, stroke, outlineStroke,
                                  composite, overlayComposite))
            flag1 = true;

        boolean result = flag1;

        if (Registry2.getInstance() == null)
            BaseRecord.setGuard(new String[2]);

        return result;
    }


    public boolean drawSpan(boolean paint, Bounds bounds, Graphics2D graphics2D, Environment span, PreviewSelection selection,
                            Calendar calendar, Schedule timeline, int width, Calendar spanStart, Calendar spanEnd)
    {
        if (getProject() == null)
            return false;

        boolean flag = false;

        if (selection.highlighted != null)
            flag = selection.highlighted.contains(span);

        Color color = new Color(0, 0, 0);
        Stroke stroke = null;
        BasicStroke basicstroke = null;

        if (flag)
            basicstroke = new BasicStroke(3.0F);
        else
            basicstroke = new BasicStroke(1.0F);

        Composite composite = null;
        Composite overlayComposite = null;

        Color fillColor = null;

        if (flag)
            fillColor = new Color(250, 150, 0);
        else
            fillColor = new Color(200, 100, 0);

        int padding = 10;
        int rowHeight = getLayout().rowHeight;
        int barHeight = flag ? (int) (1.5D * (rowHeight - 2 * padding)) : rowHeight - 2 * padding;
        int barTop = (int) (this.y + 0.5F * rowHeight - 0.5D * barHeight);
        double minX = 0.0D;
        double maxX = width - getLayout().labelWidth;
        double startX = Options.toPixels(spanStart, calendar, timeline.VALUES_period, width - getLayout().labelWidth);
        double endX = Options.toPixels(spanEnd, calendar, timeline.VALUES_period, width - getLayout().labelWidth);
        double visibleStart = Math.max(startX, minX) - minX;
        double visibleEnd = Math.min(endX, maxX) - minX;

        boolean flag1 = false;

        if (visibleEnd - visibleStart < 0.0D)
            return flag1;

        if (ThreadGuard.drawShape(paint, bounds, graphics2D,
                new AngleRange(getLayout().labelWidth + startX - minX, barTop),
                (int) (endX - startX), barHeight, FillMode.FILLED_AND_HEDGE, fillColor,
                color, stroke, basicstroke, composite,
                overlayComposite))
            flag1 = true;

        return flag1;
    }


    @Override
    public boolean writeData(DataOutputStream dataoutputstream)
    {
        try
        {
            if (!this.dirty)
                return false;

            dataoutputstream.writeBytes("");
        }
        catch (Exception exception)
        {
            Log.logger.debug(exception.toString());
        }

        return true;
    }


    public void setRunning(boolean flag)
    {
        Object probe[] = BaseRecord.getGuard();

        if (this.content instanceof ClassInfo)
        {
            ClassInfo classInfo = (ClassInfo) this.content;

            if (flag)
            {
                classInfo.start();

                if (probe == null) return;
            }

            classInfo.stop();

            if (probe == null) return;
        }

        if (this.content instanceof BodyItem)
        {
            Playback playback = ((BodyItem) this.content).getPlayback();

            if (flag)
            {
                playback.start();

                if (probe == null) return;
            }

            playback.stop();
        }
    }


    public void ensureTransforms()
    {
        if ((CollectionUtil.isEmpty((Collection) this.worldRotations)) && (CollectionUtil.isEmpty((Collection) this.worldPositions)))
            this.rebuildMatrices();
    }


    public void save(DataOutputStream dataoutputstream, String s,
                     boolean taskListMode,
                     ArrayList<Document3> alist, Path path)
    {
        Object probe[] = BaseRecord.getGuard();

        ensureTransforms();

        try
        {
            super.saveLegacy(dataoutputstream, s, taskListMode, path);

            String s1 = this.content != null ? this.content.getName() : "";

            dataoutputstream.writeUTF(s1);

            boolean flag = this.schedule != null;

            dataoutputstream.writeBoolean(flag);

            if (this.schedule != null)
                this.schedule.save(dataoutputstream, s, taskListMode, path);

            dataoutputstream.writeLong(this.offset);
            dataoutputstream.writeFloat(this.combinedTransform.m00);
            dataoutputstream.writeFloat(this.combinedTransform.m01);
            dataoutputstream.writeFloat(this.combinedTransform.m02);
            dataoutputstream.writeFloat(this.combinedTransform.m03);
            dataoutputstream.writeFloat(this.combinedTransform.m10);
            dataoutputstream.writeFloat(this.combinedTransform.m11);
            dataoutputstream.writeFloat(this.combinedTransform.m12);
            dataoutputstream.writeFloat(this.combinedTransform.m13);
            dataoutputstream.writeFloat(this.combinedTransform.m20);
            dataoutputstream.writeFloat(this.combinedTransform.m21);
            dataoutputstream.writeFloat(this.combinedTransform.m22);
            dataoutputstream.writeFloat(this.combinedTransform.m23);
            dataoutputstream.writeFloat(this.combinedTransform.m30);
            dataoutputstream.writeFloat(this.combinedTransform.m31);
            dataoutputstream.writeFloat(this.combinedTransform.m32);
            dataoutputstream.writeFloat(this.combinedTransform.m33);

            int i = this.links != null ? this.links.size() : 0;

            dataoutputstream.writeInt(i);

            if ((this.links != null) && (this.links.size() > 0))
            {
                Iterator iterator = this.links.iterator();
                boolean checkNext = probe == null;

                while (!checkNext || iterator.hasNext())
                {
                    CacheRecord link = (CacheRecord) iterator.next();
                    link.saveLegacy(dataoutputstream, s, taskListMode, path);
                    checkNext = true;
                }
            }

            this.effort.saveLegacy(dataoutputstream, s, taskListMode, path);

            // write the selection transform, if any
            Transform transform = FormatUtil.findSelection(this.getStyle(), this.content);
            dataoutputstream.writeBoolean(transform != null);

            if (transform != null)
            {
                dataoutputstream.writeFloat(transform.m00);
                dataoutputstream.writeFloat(transform.m01);
                dataoutputstream.writeFloat(transform.m02);
                dataoutputstream.writeFloat(transform.m03);

                dataoutputstream.writeFloat(transform.m10);
                dataoutputstream.writeFloat(transform.m11);
                dataoutputstream.writeFloat(transform.m12);
                dataoutputstream.writeFloat(transform.m13);

                dataoutputstream.writeFloat(transform.m20);
                dataoutputstream.writeFloat(transform.m21);
                dataoutputstream.writeFloat(transform.m22);
                dataoutputstream.writeFloat(transform.m23);
            }
        }
        catch (Exception exception)
        {}
    }

    @Override
    public void save(DataOutputStream dataoutputstream, String s, boolean taskListMode, Path path)
    {
        Object probe[] = BaseRecord.getGuard();

        ensureTransforms();

        super.save(dataoutputstream, s, taskListMode, path);

        String format = s != null ? s : strings[51];
        format = format.trim().toLowerCase();

        try
        {
            int i = schedule != null ? schedule.getIndex() : -1;

            dataoutputstream.writeInt(i);

            if (s.equals(strings[10]) ||
                s.equals(strings[11]))
            {
                kind:
                {
                    if (this.content instanceof ClassInfo)
                    {
                        dataoutputstream.writeInt(0);

                        if (probe == null)
                            break kind;
                    }

                    if (this.content instanceof BodyItem)
                    {
                        dataoutputstream.writeInt(1);

                        if (probe == null)
                            break kind;
                    }

                    if (this.content instanceof CommandSource)
                    {
                        dataoutputstream.writeInt(2);

                        if (probe == null)
                            break kind;
                    }

                    dataoutputstream.writeInt(-1);
                }
            }

            long j = content != null ? this.content.getId() : 0L;

            dataoutputstream.writeLong(j);

            dataoutputstream.writeLong(offset);
            dataoutputstream.writeFloat(combinedTransform.m00);
            dataoutputstream.writeFloat(combinedTransform.m01);
            dataoutputstream.writeFloat(combinedTransform.m02);
            dataoutputstream.writeFloat(combinedTransform.m03);
            dataoutputstream.writeFloat(combinedTransform.m10);
            dataoutputstream.writeFloat(combinedTransform.m11);
            dataoutputstream.writeFloat(combinedTransform.m12);
            dataoutputstream.writeFloat(combinedTransform.m13);
            dataoutputstream.writeFloat(combinedTransform.m20);
            dataoutputstream.writeFloat(combinedTransform.m21);
            dataoutputstream.writeFloat(combinedTransform.m22);
            dataoutputstream.writeFloat(combinedTransform.m23);
            dataoutputstream.writeFloat(combinedTransform.m30);
            dataoutputstream.writeFloat(combinedTransform.m31);
            dataoutputstream.writeFloat(combinedTransform.m32);
            dataoutputstream.writeFloat(combinedTransform.m33);

            dataoutputstream.writeDouble(offsetPoint.x);
            dataoutputstream.writeDouble(offsetPoint.y);
            dataoutputstream.writeDouble(offsetPoint.z);

            if (format.equals(strings[29]) ||
                format.equals(strings[36]) ||
                format.equals(strings[10]) ||
                format.equals(strings[11]))
            {
                i = links != null ? links.size() : 0;

                dataoutputstream.writeInt(i);

                if ((links != null) && (links.size() > 0))
                {
                    Iterator iterator = links.iterator();
                    boolean checkNext = probe == null;

                    while (!checkNext || iterator.hasNext())
                    {
                        CacheRecord link = (CacheRecord) iterator.next();
                        link.save(dataoutputstream, s, taskListMode, path);
                        checkNext = true;
                    }
                }
            }

            if (format.equals(strings[36]) ||
                format.equals(strings[10]) ||
                format.equals(strings[11]))
                effort.save(dataoutputstream, s, taskListMode, path);

            if (format.equals(strings[10]) ||
                format.equals(strings[11]))
            {
                // write the selection transform, if any
                Transform transform = FormatUtil.findSelection(getStyle(), content);
                dataoutputstream.writeBoolean(transform != null);

                if (transform != null)
                {
                    dataoutputstream.writeFloat(transform.m00);
                    dataoutputstream.writeFloat(transform.m01);
                    dataoutputstream.writeFloat(transform.m02);
                    dataoutputstream.writeFloat(transform.m03);

                    dataoutputstream.writeFloat(transform.m10);
                    dataoutputstream.writeFloat(transform.m11);
                    dataoutputstream.writeFloat(transform.m12);
                    dataoutputstream.writeFloat(transform.m13);

                    dataoutputstream.writeFloat(transform.m20);
                    dataoutputstream.writeFloat(transform.m21);
                    dataoutputstream.writeFloat(transform.m22);
                    dataoutputstream.writeFloat(transform.m23);
                }
            }
        }
        catch (Exception exception)
        {}
    }


    @Override
    public void load(DataInputStream datainputstream, String s)
    {
        Object probe[] = BaseRecord.getGuard();
        super.load(datainputstream, s);

        if (datainputstream == null)
            return;

        try
        {
            this.level = datainputstream.readInt();

            if (s.equals(strings[15]) ||
                s.equals(strings[55]))
            {
                this.finish = datainputstream.readInt();
            }

            this.start = datainputstream.readLong();
            this.offset = datainputstream.readLong();
            this.combinedTransform.m00 = datainputstream.readFloat();
            this.combinedTransform.m01 = datainputstream.readFloat();
            this.combinedTransform.m02 = datainputstream.readFloat();
            this.combinedTransform.m03 = datainputstream.readFloat();
            this.combinedTransform.m10 = datainputstream.readFloat();
            this.combinedTransform.m11 = datainputstream.readFloat();
            this.combinedTransform.m12 = datainputstream.readFloat();
            this.combinedTransform.m13 = datainputstream.readFloat();
            this.combinedTransform.m20 = datainputstream.readFloat();
            this.combinedTransform.m21 = datainputstream.readFloat();
            this.combinedTransform.m22 = datainputstream.readFloat();
            this.combinedTransform.m23 = datainputstream.readFloat();
            this.combinedTransform.m30 = datainputstream.readFloat();
            this.combinedTransform.m31 = datainputstream.readFloat();
            this.combinedTransform.m32 = datainputstream.readFloat();
            this.combinedTransform.m33 = datainputstream.readFloat();
            this.offsetPoint.x = datainputstream.readDouble();
            this.offsetPoint.y = datainputstream.readDouble();
            this.offsetPoint.z = datainputstream.readDouble();

            if (s.equals(strings[23]) ||
                s.equals(strings[47]) ||
                s.equals(strings[10]) ||
                s.equals(strings[11]))
            {
                int count = datainputstream.readInt();
                int i1 = 0;
                boolean checkNext = probe == null;

                while (!checkNext || i1 < count)
                {
                    CacheRecord link = new CacheRecord();
                    link.load(datainputstream, s);
                    links.add(link);
                    i1++;
                    checkNext = true;
                }
            }

            if (s.equals(strings[36]) ||
                s.equals(strings[10]) ||
                s.equals(strings[11]))
                effort.load(datainputstream, s);

            if (!s.equals(strings[10]) &&
                !s.equals(strings[11]))
                return;

            if (datainputstream.readBoolean())
            {
                this.selectionTransform.m00 = datainputstream.readFloat();
                this.selectionTransform.m01 = datainputstream.readFloat();
                this.selectionTransform.m02 = datainputstream.readFloat();
                this.selectionTransform.m03 = datainputstream.readFloat();
                this.selectionTransform.m10 = datainputstream.readFloat();
                this.selectionTransform.m11 = datainputstream.readFloat();
                this.selectionTransform.m12 = datainputstream.readFloat();
                this.selectionTransform.m13 = datainputstream.readFloat();
                this.selectionTransform.m20 = datainputstream.readFloat();
                this.selectionTransform.m21 = datainputstream.readFloat();
                this.selectionTransform.m22 = datainputstream.readFloat();
                this.selectionTransform.m23 = datainputstream.readFloat();

                this.selectionTransform.m30 = 0.0F;
                this.selectionTransform.m31 = 0.0F;
                this.selectionTransform.m32 = 0.0F;
                this.selectionTransform.m33 = 1.0F;
            }
        }
        catch (Exception exception)
        {}

    }


    @Override
    public String describe()
    {
        Object probe[] = BaseRecord.getGuard();
        String s = strings[26] + this.name + strings[25];

        s = s + strings[20];

        if ((getEndDate() != null) && (startDate != null))
        {
            s = s + strings[19] + DateUtils.format2(startDate.getTime(), strings[57]) +
                strings[32] + DateUtils.format2(getEndDate().getTime(), strings[44]) + strings[60];
        }

        s = s + strings[40] + getSummary() + strings[16];

        if ((successors != null) &&
            (successors.size() > 0))
        {
            s = s + strings[33];

            Iterator iterator = getSuccessors().iterator();
            boolean checkNext = probe == null;

            while (!checkNext || iterator.hasNext())
            {
                BaseRecord entry = (BaseRecord) iterator.next();

                s = s + strings[58] + entry.name + strings[16];
                checkNext = true;
            }
        }

        if ((predecessors != null) &&
            (predecessors.size() > 0))
        {
            s = s + strings[30];

            Iterator iterator = getPredecessors().iterator();
            boolean checkNext = probe == null;

            while (!checkNext || iterator.hasNext())
            {
                BaseRecord entry = (BaseRecord) iterator.next();

                s = s + strings[48] + entry.name + strings[16];
                checkNext = true;
            }
        }

        if (content != null)
        {
            s = s + strings[62];

            s = s + strings[59] + content.getName() + strings[16];
        }

        if (this.schedule != null)
        {
            s = s + strings[39];

            s = s + strings[59] + this.schedule.getName() + strings[16];
        }

        s = s + strings[6];

        s = s + strings[59] + FormatUtil.formatDuration(this.offset) + strings[16];
        s = s + strings[52];

        s = s + strings[59] + offsetPoint.toString() + strings[16];

        if (hasConflict())
        {
            s = s + strings[4];

            s = s + getConflicts().format(strings[3], true);
        }

        return s;
    }


    @Override
    public List<MenuItem> buildMenu(PopupEvent popupEvent)
    {
        MainFrame3 so = this.getOwner().getWorkspace();
        Preferences3 controller = so.getController();

        if (FeatureFlags.MY4D_EXTENDED.isEnabled() &&
                popupEvent.invoker instanceof ObjectTreePanel)
        {
            return buildExtendedMenu();
        }

        List<MenuItem> items = new ArrayList<>();

        String group = "";

        items.add(MenuItemFactory.createLegacyItem(strings[63], group, true, false,
                () -> so.getSectionTable().show(so, this)));

        items.add(MenuItemFactory.createLegacyItem(strings[21], group, true, false,
                () -> ActionDialogs.scrollToItem(so, (BaseRecord) this)));

        items.add(MenuItemFactory.createLegacyItem(strings[41], group, true, false,
                () -> ActionDialogs.updateItemLink(so, this)));

        items.add(MenuItemFactory.createLegacyItem(strings[34], group, true, false,
                () -> ProjectActions.openItemDialog(controller, this.schedule)));

        items.add(MenuItemFactory.createLegacyItem(strings[49], group, true, false,
                () -> ActionDialogs.openEditDialog(so, this)));

        items.add(MenuItemFactory.createLegacyItem(strings[22], group, true, false,
                () -> ActionDialogs.confirmRemoveItem(so, this)));

        items.add(MenuItemFactory.createLegacyItem(strings[54], group, true, false,
                () -> ActionDialogs.openNotesDialog(so, this)));

        if (FeatureFlags.MY4D_EXTENDED.isEnabled() &&
                (this.content instanceof ClassInfo ||
                        this.content instanceof BodyItem))
        {
            items.add(MenuItemFactory.createLegacyItem(strings[35], group, true, false,
                    () -> ActionDialogs.openSettingsDialog(so, this)));

            items.add(MenuItemFactory.createLegacyItem(strings[50], group, true, false,
                    () -> ActionDialogs.openInfoDialog(so, this)));
        }

        return items;
    }

    private List<MenuItem> buildExtendedMenu()
    {
        List<MenuItem> items = new ArrayList<>();
        MainFrame3 so = this.getOwner().getWorkspace();
        ObjectTreePanel ottp = so.getExtendedTable();

        String group = "";

        String text = strings[56];
        Item item = new Item();
        item.put(strings[43], this);
        items.add(MenuItemFactory.createLegacyItem(text, group, true, false,
                () -> ottp.runPrimaryAction(so, this)));
        group = "";

        text = strings[8];
        item = new Item();
        item.put(strings[14], this);
        items.add(MenuItemFactory.createLegacyItem(text, group, true, false,
                () -> ottp.runSecondaryAction(so, this)));

        items.add(MenuItemFactory.createLegacyItem(strings[53], group, true, false,
                () -> ActionDialogs.openNotesDialog(so, this)));

        items.add(MenuItemFactory.createLegacyItem(strings[0], group, true, false,
                () -> ActionDialogs.confirmDetachItem(so, this)));

        return items;
    }

    @Override
    public int compareTo(Task o)
    {
        if (startDate != null && o.getStartDate() != null)
            return startDate.compareTo(o.getStartDate());

        return 0;
    }


    public void refreshStyle()
    {
        this.style = this.getContent() != null
            ? this.getContent().getItems() : null;

        this.baseTransform = this.style != null
            ? this.getContent().transformFor(this.offsetPoint) : null;
    }


    @Override
    public String getKindName()
    {
        return strings[42];
    }

    private Matrix2 computeTransform(long time, boolean[] visibility)
    {
        Object probe[] = BaseRecord.getGuard();

        Matrix2 transform;

        // past the end of this task and within the group's span: use the final placement
        if ((time >= endDate.getTimeInMillis()) &&
            (time <= group.getEndDate().getTimeInMillis()))
        {
            int size = schedule.getPlacements().size();
            transform = schedule.transformAt(
                size - 1,
                getTransforms(),
                getPositions(),
                buildWorldMatrix(),
                1.0f);

            if (probe == null)
                return transform;
        }

        if ((dependency != null) &&
            (dependency.isLookAt()))
        {
            Transform ptransform = FormatUtil.buildTransform(
                    dependency.getEye(),
                    dependency.getCenter(),
                    new Vec3f(0.0f, 0.0f, 1.0f),
                    new Vec3f(0.0f, 1.0f, 0.0f),
                    dependency.getOrigin(),
                    parent.getSchedule().getOrigin(),
                    dependency.isFixed());

            transform = new Matrix2(ptransform);

            if (probe == null)
                return transform;
        }

        transform = schedule.transformAt(
            getStartDate().getTimeInMillis(),
            time,
            getTimes(),
            getTransforms(),
            getPositions(),
            buildWorldMatrix(),
            visibility);

        return transform;
    }

    private Matrix2 parentTransform(long time, boolean[] visibility)
    {
        if (parent == null)
            return null;

        Matrix2 ptransform = new Matrix2();
        ptransform.setIdentity();

        Matrix2 transform = parent.getWorldTransform(time, visibility);

        if (transform != null)
            ptransform.mul(new Matrix2(transform));

        return ptransform;
    }

    public Matrix2 getWorldTransform(long time, boolean[] visibility)
    {
        Object probe[] = BaseRecord.getGuard();

        Matrix2 transform = new Matrix2();
        transform.setIdentity();

        Transform selTransform = null;

        // combined/inherited parent transform
        Matrix2 ptransform = parentTransform(time, visibility);

        // own transform
        Matrix2 stransform = computeTransform(time, visibility);

        if (parent != null)
            selTransform = FormatUtil.findSelection(parent.getStyle(), parent.getContent());

        Transform itransform = FormatUtil.findSelection(this.getAltStyle(), this.content);

        Transform pivotStart = null;
        Transform pivotEnd = null;

        if ((dependency != null) &&
            (dependency.hasPivot()))
        {
            pivotStart = dependency.getPivotStart();
            pivotEnd = dependency.getPivotEnd();
        }

        if (ptransform != null)
        {
            Matrix2 mtransform = new Matrix2(ptransform);

            if (selTransform != null)
            {
                Matrix2 inverse = new Matrix2(selTransform);
                inverse.invert();

                if (inverse != null)
                    mtransform.mul(inverse);
            }

            if ((dependency != null) &&
                (dependency.isLookAt()))
            {
                new Matrix2().setIdentity();
                transform.mul(new Matrix2(mtransform));

                if (probe != null)
                    transform.mul(new Matrix2(mtransform));
            }
            else
            {
                transform.mul(new Matrix2(mtransform));
            }

            if (selTransform != null)
                transform.mul(new Matrix2(selTransform));
        }

        if ((dependency != null) &&
            (dependency.hasPivot()) &&
            (pivotStart != null))
            transform.mul(new Matrix2(pivotStart));

        if ((dependency != null) &&
            (!dependency.hasPivot()))
        {
            if (selTransform != null)
            {
                Matrix2 mtransform = new Matrix2(selTransform);
                mtransform.invert();
                transform.mul(mtransform);
            }

            if (this.startTransform != null)
            {
                Matrix2 mtransform = new Matrix2(this.startTransform);
                mtransform.invert();
                transform.mul(mtransform);
            }
        }

        if (((dependency == null) || (!dependency.hasPivot())) &&
            (itransform != null))
            transform.mul(new Matrix2(itransform));

        if (stransform != null)
        {
            Matrix2 local = new Matrix2();
            local.setIdentity();

            if ((dependency != null) &&
                (dependency.isLookAt()))
            {
                Transform lookAtTransform = FormatUtil.buildTransform(
                        dependency.getEye(),
                        dependency.getCenter(),
                        new Vec3f(0.0f, 0.0f, 1.0f),
                        new Vec3f(0.0f, 1.0f, 0.0f),
                        dependency.getOrigin(),
                        parent.getSchedule().getOrigin(),
                        dependency.isFixed());

                if ((this.endTransform != null) &&
                    (!dependency.isFixed()))
                    local.mul(this.endTransform);

                local.mul(new Matrix2(lookAtTransform));

                if (probe != null)
                    local.mul(stransform);
            }
            else
            {
                local.mul(stransform);
            }

            if (((dependency == null) || (dependency != null && !dependency.isFixed())) &&
                (this.pivotTransform != null))
            {
                Matrix2 inverse = new Matrix2(this.pivotTransform);
                inverse.invert();
                local.mul(inverse);
            }

            if ((dependency != null) &&
                (dependency.hasPivot()) &&
                (pivotEnd != null))
                local.mul(new Matrix2(pivotEnd));

            transform.mul(new Matrix2(local));
        }

        return transform;
    }

    public void rebuildMatrices()
    {
        worldRotations.clear();
        worldPositions.clear();
        localRotations.clear();
        localPositions.clear();
        originOffsets.clear();
        times.clear();

        Matrix3 rotation = new Matrix3();
        rotation.setIdentity();

        worldRotations.add(rotation);

        Object probe[] = BaseRecord.getGuard();
        worldPositions.add(new ImperialUnits());
        localPositions.add(new ImperialUnits());

        rotation = new Matrix3();
        rotation.setIdentity();

        localRotations.add(rotation);

        originOffsets.add(new ImperialUnits());

        times.add(Long.valueOf(0L));
        long duration = 0L;

        int j = 1;
        boolean checkNext = probe == null;

        while (!checkNext || (getSchedule() != null && j <= getSchedule().getPlacements().size()))
        {
            Placement placement = (Placement) getSchedule().getPlacements().get(j - 1);

            rotation = placement.rotationAt(1.0f);

            localRotations.add(rotation);

            Matrix3 worldRotation = new Matrix3(rotation);

            // multiply by the previous accumulated rotation
            Matrix3 previousRotation = worldRotations.get(j - 1);
            worldRotation.mul(previousRotation);

            worldRotations.add(worldRotation);

            ImperialUnits previousPosition = worldPositions.get(j - 1);

            getSchedule();
            Point3 localPosition = Flags4.positionOf(previousRotation, previousPosition,
                    buildWorldMatrix(), placement, 1.0f);

            localPositions.add(new ImperialUnits(localPosition));

            Point3 sum = new Point3();

            Matrix3 accumulated = new Matrix3();
            accumulated.setIdentity();

            int k = 0;
            boolean checkInner = probe == null;

            while (!checkInner || k < j)
            {
                Point3 point = new Point3(localPositions.get(j - k));

                accumulated.transform(point);

                sum.add(point);

                accumulated.mul((Matrix3) localRotations.get(j - k));

                k++;
                checkInner = true;
            }

            worldPositions.add(new ImperialUnits(sum));

            duration += placement.getDuration();

            times.add(Long.valueOf(duration));

            j++;
            checkNext = true;
        }
    }

    public boolean applyKeyframe(long time)
    {
        if ((keyframes != null) && (animated))
        {
            int numFrames = keyframes.size();

            Group2 activityCell = (Group2) getParentRecord();

            if ((activityCell != null) &&
                (activityCell.getStartDate() != null))
            {
                // one keyframe per 10 ms
                double percent = (time - activityCell.getStartDate().getTimeInMillis()) /
                    (double) 10.0f;
                int index = (int) percent;
                double offset1 = percent - index;

                int index2 = index + 1;

                if (index < 0)
                {
                    index = 0;
                    index2 = 0;
                    offset1 = 0.0;
                }

                if (index >= numFrames)
                {
                    index = numFrames - 1;
                    index2 = numFrames - 1;
                    offset1 = 0.0;
                }

                if (index2 >= numFrames)
                    index2 = numFrames - 1;

                Transform startTransform = keyframes.get(index);
                Transform endTransform = keyframes.get(index2);

                Matrix2 transform = new Matrix2(startTransform);

                content.apply(transform, altStyle, false, true, true, true);

                return true;
            }
            else
                return false;
        }
        else
            return false;
    }

    public boolean render(long startTime, long time, DataOutputStream dataOutputStream, boolean record)
    {
        if ((schedule != null) &&
            (content != null))
        {
            if (!record && animated)
                return applyKeyframe(time);

            updateVisibility(time);

            Matrix2 transform2 = getWorldTransform(time, visibility);

            Transform st;

            if ((dependency != null) &&
                (dependency.hasPivot()))
            {
                st = content.apply(transform2, altStyle, false, true, true, true);
            }
            else
            {
                st = content.apply(transform2, altStyle, false, true, true, true);
            }

            Transform transform = st != null ? st : new Transform(content.getTransform());

            // write the object transform
            if (dataOutputStream != null)
                MatrixAngles.write(
                    transform,
                    dataOutputStream,
                    strings[36],
                    "");

            // save keyframe
            if (record)
                addKeyframe(transform);

            return true;
        }

        return false;
    }

    private boolean isHidden(long time)
    {
        Object probe[] = BaseRecord.getGuard();

        boolean visibility = false;

        Iterator iterator = constraints.iterator();

        boolean checkNext = probe == null;

        while (!checkNext || iterator.hasNext())
        {
            Task2 constraint = (Task2) iterator.next();

            visibility = constraint.hides(time);

            if ((visibility) &&
                (probe == null))
                break;

            checkNext = true;
        }

        return !visibility;
    }

    private void updateVisibility(long time)
    {
        if (!(content instanceof NodeOwner))
            return;

        boolean visibility = isHidden(time);

        if (visible == !visibility)
        {
            NodeOwner nodeOwner = (NodeOwner) content;

            nodeOwner.setVisible(visibility, true);

            visible = visibility;
        }
    }

    public boolean updateDependency(long startTime, long time)
    {
        Object probe[] = BaseRecord.getGuard();

        if (links.size() == 0)
        {
            if (parent != null)
            {
                parent.getChildren().remove(this);
                parent = null;
                dependency = null;
            }

            return false;
        }

        // the current link is still active
        if ((dependency != null) &&
            (dependency.isActive(time)))
        {
            return true;
        }

        if (dependency != null)
        {
            pivotTransform = computeTransform(time, visibility);
            altStyle = getContent().getItems();
        }

        Iterator iterator = links.iterator();

        boolean checkNext = probe == null;

        while (!checkNext || iterator.hasNext())
        {
            CacheRecord link = (CacheRecord) iterator.next();

            if (link.isActive(time))
            {
                if (name.equals(strings[1]))
                    System.out.println("");

                if (parent != null)
                    parent.getChildren().remove(this);

                dependency = link;

                parent = dependency.linkedTask;
                previousParent = parent;

                Transform selection = FormatUtil.findSelection(
                    parent.getStyle(), parent.getContent());

                Transform dTransform = new Transform(selection);
                dTransform.invert();

                startTransform = parent.getWorldTransform(time, visibility);
                startTransform.mul(new Matrix2(dTransform));

                endTransform = computeTransform(time, visibility);

                parent.getChildren().add(this);

                return true;
            }

            checkNext = true;
        }

        if (parent != null)
        {
            startTransform = null;
            endTransform = null;

            pivotTransform = computeTransform(time, visibility);
            altStyle = getContent().getItems();
        }

        parent = null;
        dependency = null;

        return false;
    }


    public void clearKeyframes()
    {
        keyframes = null;
        animated = false;
    }

    public void addKeyframe(Transform transform)
    {
        if (keyframes == null)
            keyframes = new ArrayList<>();

        keyframes.add(transform);
    }

    public void markAnimated()
    {
        animated = true;
    }

}
