package unnamed;

import java.util.ArrayList;
import java.util.List;

class PolygonMergeTask extends AbstractProgressTask {
    private final List shapes;

    PolygonMergeTask(Lifecycle lifecycle, List shapes) {
        super(lifecycle);
        this.shapes = shapes;
    }

    @Override
    public Integer doInBackground() {
        super.doInBackground();
        Registry2[] registries = BaseDetector.getRegistries();
        Lifecycle lifecycle1 = getLifecycle();
        Lifecycle.setStatus(lifecycle1, Messages.format(PolygonMergeTask.messages[3], new Object[0]));
        if (lifecycle1 != null) {
            lifecycle1.setEnabled(false);
        }
        setProgress(0);
        double coverage = 0.8;
        double distance = 5.0;
        double amount = 0.2;
        boolean[] selected = new boolean[this.shapes.size()];
        int i = 0;
        // without registries the first pass runs before the bounds check
        while ((registries == null && i == 0) || i < this.shapes.size()) {
            Polygon polygon1 = (Polygon) this.shapes.get(i);
            polygon1.adjust(amount, true);
            if (i < this.shapes.size() - 1) {
                int j = i + 1;
                while (j < this.shapes.size()) {
                    if (!selected[j] || registries == null) {
                        Polygon polygon2 = (Polygon) this.shapes.get(j);
                        List merged = Joiner.join(polygon1, polygon2, coverage, distance);
                        if (merged != null) {
                            selected[j] = true;
                            polygon1.setBoundary(merged);
                            polygon1.setHeight(0.5 * (polygon1.getSize(false) + polygon2.getSize(false)));
                            polygon1.rebuild();
                            polygon1.refresh();
                            polygon1.fireChange(ChangeKind.RECALCULATE_SHAPE, false);
                        }
                    }
                    j++;
                }
            }
            i++;
        }
        List fragments = new ArrayList();
        for (int i2 = 0; (registries == null && i2 == 0) || i2 < this.shapes.size(); i2++) {
            Polygon polygon = (Polygon) this.shapes.get(i2);
            if (selected[i2]) {
                fragments.add(polygon);
                if (registries == null) {
                    polygon.adjust(amount, true);
                }
            }
            else {
                polygon.adjust(amount, true);
            }
        }
        if (!CollectionUtils.isEmpty(fragments)) {
            ClassInfo info = new ClassInfo(null, null);
            info.setProperty(PolygonMergeTask.messages[0], fragments, false);
            info.setProperty(PolygonMergeTask.messages[2], true, false);
            Application.current().dispatch(EventType.CREATE_ITEM, info);
        }
        Log.logger.debug(PolygonMergeTask.messages[1]);
        this.setProgress(Math.min(100, 100));
        Lifecycle.finish(lifecycle1);
        return null;
    }

    private static final String[] messages;

    static {
        // decodes the message table from two encoded blocks
        final String[] decoded = new String[4];
        int count = 0;
        String data = "Qd|F:`\u0012lnbX8kd\u001ClkS8a*Xn`D";
        int chunkLength = 6;
        int key = 55;
        boolean secondBlock = false;
        int start = 0;
        while (true) {
            final char[] chars = data.substring(start, start + chunkLength).toCharArray();
            int k = 0;
            do {
                int mask;
                switch (k % 7) {
                    case 0:
                        mask = 11;
                        break;
                    case 1:
                        mask = 54;
                        break;
                    case 2:
                        mask = 57;
                        break;
                    case 3:
                        mask = 22;
                        break;
                    case 4:
                        mask = 104;
                        break;
                    case 5:
                        mask = 51;
                        break;
                    default:
                        mask = 61;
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
                data = ";\u0010\u00160H\u0004\u001B,\u0015,\u0010\u000E0H\u0004P%\u0010\u00082N^\u000E:\u001A\u001D'N\u0003\r";
                chunkLength = 8;
                key = 67;
                start = 0;
            } else {
                break;
            }
        }
        messages = decoded;
    }
}
