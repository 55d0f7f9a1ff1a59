package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Function;

import geometry.Point3;

import org.apache.logging.log4j.Logger;

class NetworkPositionTask extends AbstractProgressTask {
    private final Model model;
    private final double radius;
    private final Context scene;

    NetworkPositionTask(Lifecycle lifecycle, Model model, double radius, Context scene) {
        super(lifecycle);
        this.model = model;
        this.radius = radius;
        this.scene = scene;
    }

    @Override
    public Integer doInBackground() {
        super.doInBackground();
        Lifecycle lifecycle1 = getLifecycle();
        Lifecycle.setStatus(lifecycle1, Messages.format(NetworkPositionTask.messages[6], new Object[0]));
        if (lifecycle1 != null) {
            lifecycle1.setEnabled(false);
        }
        this.setProgress(0);
        final int level = this.model.getLevel(this.radius);
        final Logger logger = Log.logger;
        logger.debug(NetworkPositionTask.messages[4] + level);
        final Network network = new Network(100, this.radius, null);
        final AtomicLong counter = new AtomicLong(0L);
        this.model.getRoot().traverse(p -> {
            if (!(p instanceof Face)) {
                return false;
            }
            else if (p.getDepth() > level + 1) {
                return false;
            }
            else {
                if (p.getDepth() == level + 1) {
                    final List list = ((Face) p).getCandidates((Function<CandidateBase, Candidate>) Candidate::new);
                    if (list != null) {
                        network.addNodes(list);
                        counter.set(counter.get() + list.size());
                    }
                }
                return true;
            }
        });
        network.build();
        logger.debug(NetworkPositionTask.messages[1] + counter.get());
        this.setProgress(50);
        final double ratio = 0.8;
        int depth = 1;
        final int maxCount = (int) (ratio * (int) Math.pow(2 * depth + 1, 3.0));
        network.expand(depth);
        // each cell carries its counts as properties: how many cells with points lie within depth of it
        network.visit(cell -> {
            final ClassInfo counts = new ClassInfo(NetworkPositionTask.messages[2], null);
            counts.setProperty(NetworkPositionTask.messages[2], cell.getPoints().size(), false);
            counts.setProperty(NetworkPositionTask.messages[3], network.getNeighbourCount(cell), false);
            cell.setData(counts);
        });
        this.setProgress(75);
        final ItemBuilder builder = new ItemBuilder(null);
        builder.labels = new ArrayList<>();
        final Label label = new Label("");
        builder.labels.add(label);
        builder.constraint = Constraint2.DEFAULT;
        final List positions = new ArrayList<>();
        network.visit(node -> {
            if (node.getData() != null && node.getData() instanceof ClassInfo) {
                final ClassInfo properties = (ClassInfo) node.getData();
                properties.get(NetworkPositionTask.messages[2], 0);
                final String name = NetworkPositionTask.messages[3];
                if (properties.get(name, 0) > maxCount) {
                    node.addTo(label, positions, null, false, null, network);
                }
            }
        });
        builder.positions = (CollectionUtils.isEmpty(positions) ? null : (Point3[]) positions.toArray(new Point3[positions.size()]));
        builder.build();
        if (builder.positions != null) {
            final EntryData3 entry = this.scene.getEditor().setActive(true).getEntry();
            final TreeItem info = builder.create(true, Application.current(), EntryUtils.find(entry, Context.class), true, false);
            info.set(NetworkPositionTask.messages[5], false);
            entry.getTree().add(info, entry, new Flags3(true, false, false), false, -1, null);
            entry.getEvents().fire(ChangeKind.ITEM_ADDED, entry, false, info);
        }
        logger.debug(NetworkPositionTask.messages[0]);
        this.setProgress(Math.min(100, 100));
        Lifecycle.finish(lifecycle1);
        return null;
    }

    private static final String[] messages;

    static {
        // decodes the message table from two encoded blocks
        final String[] decoded = new String[7];
        int count = 0;
        String data = "g\u000F*>\u00085d\t\u001A1:\u000E3fF\u0004-i\u0001(zG\u000E\u000Cj\u000B0-\u000E#n]\u000F-sG\u0006Y\u00057'\u00134\nG\u000F7.\u000F%`\\\u0018-";
        int chunkLength = 23;
        int key = 114;
        boolean secondBlock = false;
        int start = 0;
        while (true) {
            final char[] chars = data.substring(start, start + chunkLength).toCharArray();
            int k = 0;
            do {
                int mask;
                switch (k % 7) {
                    case 0:
                        mask = 91;
                        break;
                    case 1:
                        mask = 24;
                        break;
                    case 2:
                        mask = 44;
                        break;
                    case 3:
                        mask = 59;
                        break;
                    case 4:
                        mask = 21;
                        break;
                    case 5:
                        mask = 53;
                        break;
                    default:
                        mask = 125;
                        break;
                }
                chars[k] = (char) (chars[k] ^ (key ^ mask));
                k++;
            } while (k < chars.length);
            decoded[count++] = new String(chars).intern();
            start += chunkLength;
            if (start < data.length()) {
                chunkLength = data.charAt(start);
                start++;
            } else if (!secondBlock) {
                secondBlock = true;
                data = "m\u0002!0\t)$N\u0004#'\u0000v$\u0007T\u0008&+\u000E a\u0017F\u0004!'\u000F8*L\u0004!5\u0003>o\u000C\u0011'-\u000B>aQ\u0012";
                chunkLength = 14;
                key = 121;
                start = 0;
            } else {
                break;
            }
        }
        messages = decoded;
    }
}
