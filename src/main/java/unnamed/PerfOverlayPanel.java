package unnamed;

import java.util.DoubleSummaryStatistics;
import java.util.List;
import java.util.Observer;
import java.util.Optional;
import java.util.stream.Stream;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

/**
 * Provides the options and the performance figures of the 3D scene view and renders a histogram icon.
 */
public class PerfOverlayPanel implements SourceFactory {
   JLabel iconLabel = new JLabel("");
   private boolean enabled = false;
   private double opacity = 0.0d;
   private boolean shadeEnabled = false;
   private final ObserverList observers = new ObserverList();

   /**
    * Creates a {@link PerfOverlayPanel}.
    */
   public PerfOverlayPanel() {
      super();
   }

   private void startUpdates() {
      observers.notifyObservers(OptionId.PERF, "");
      observers.notifyObservers(OptionId.HISTO, "");

      if (enabled) {
         refreshIcon();
         Scheduler.schedule(this::startUpdates, 1_000_000_000L, 1_000_000L);
      }
   }

   private void refreshIcon() {
      getView().ifPresent(e -> {
         iconLabel.setIcon(new ImageIcon(e.getHistogram().toImage(150, null, shadeEnabled, 3, opacity, 0L,
                                                                  e.getRenderBudget().getMaxPoints(), false)));
      });
   }

   /**
    * Enables (or disables) the periodic updates.
    *
    * @param enable {@code true} to enable, {@code false} to disable
    */
   public void setEnabled(final boolean enable) {
      this.enabled = enable;

      if (enabled) {
         startUpdates();
      }
   }

   @Override
   public void addObserver(final DataSource key, final Observer observer) {
      observers.addObserver(key, observer);
   }

   @Override
   public void removeObserver(final DataSource key, final Observer observer) {
      observers.removeObserver(key, observer);
   }

   @Override
   public String getTitle() {
      return STRINGS[16];
   }

   @Override
   public FormComponent[] createOptions() {
      LayoutBuilder bVertLayout = new LayoutBuilder(
            STRINGS[6], STRINGS[11],
            STRINGS[12]);

      FormComponent[] result = new FormComponent[] {
         new EnumChoiceOption<>(new TextValue(STRINGS[4]),
                                OptionId.METHOD, this, CullingMode::values, Enum::name, null),
         new EnumChoiceOption<>(new TextValue(STRINGS[0]),
                                OptionId.WALK_METHOD, this, Mode::values, Enum::name, null),
         new BooleanOption(new TextValue(STRINGS[5]), OptionId.OLD_SORT, this),
         new BooleanOption(new TextValue(STRINGS[22]), OptionId.RANGE_START, this),
         new BooleanOption(new TextValue(STRINGS[2]), OptionId.RANGE_END, this),
         new OptionGroup(new TextValue(STRINGS[25]), 0, bVertLayout,
                         new BooleanOption(new TextValue(STRINGS[23]), OptionId.OVERLAP, this),
                         new BooleanOption(new TextValue(STRINGS[1]), OptionId.INFLATE, this),
                         new BooleanOption(new TextValue(STRINGS[17]), OptionId.GO_BEHIND, this),
                         new BooleanOption(new TextValue(STRINGS[3]), OptionId.BY_TAN, this)),
         new BooleanOption(new TextValue(STRINGS[13]), OptionId.MAX_POINTS, this),
         new OptionGroup(
            new TextValue(STRINGS[19]), 0, bVertLayout,
            new BooleanOption(new TextValue(STRINGS[15]), OptionId.HISTO_POINTS, this),
            new BooleanOption(new TextValue(STRINGS[10]), OptionId.HISTO_SPIKES, this)),
         new ActionOption(this, new TextValue(STRINGS[20]), OptionId.HISTO, this),
         new OptionGroup(
            new TextValue(STRINGS[21]), 0, bVertLayout,
            new BooleanOption(new TextValue(STRINGS[8]), OptionId.FREEZE_UPDATE, this),
            new BooleanOption(new TextValue(STRINGS[9]), OptionId.SHOW_FRUSTUM, this),
            new BooleanOption(new TextValue(STRINGS[18]), OptionId.SHOW_BB, this),
            new BooleanOption(new TextValue(STRINGS[24]), OptionId.COLORIZE_NODES, this)),
         new BooleanOption(new TextValue(STRINGS[7]), OptionId.PERF, this),
      };

      return result;
   }

   @Override
   public Stream<DataSource> getKeys() {
      return Stream.of(OptionId.values());
   }

   @Override
   public Object getValue(final DataSource key) {
      OptionId realKey = OptionId.fromKey(key);
      Optional<SceneView> view = getView();

      if (realKey == null) {
         return SourceFactory.super.getValue(key);
      }

      switch (realKey) {
         case METHOD:
            return view
                   .map(SceneView::getIntersectionMode)
                   .orElse(CullingMode.BOUNDING_BOX_INTERSECTS_FRUSTUM);
         case OLD_SORT:
            return view
                   .map(SceneView::isOldSort)
                   .orElse(false);
         case FREEZE_UPDATE:
            return SceneView.FREEZE_UPDATE.get();
         case SHOW_BB:
            if (view.isPresent()) {
               return view.get().getRenderBudget().isShowBoundingBox();
            } else {
               return false;
            }
         case SHOW_FRUSTUM:
            return SceneView.isShowFrustum();
         case COLORIZE_NODES:
            return SceneView.isColorizeNodes();
         case MAX_POINTS:
            return view
                   .map(SceneView::getRenderBudget)
                   .map(TimeValue::getMaxPoints)
                   .orElse(10_000_000L);
         case WALK_METHOD:
            return view
                   .map(SceneView::getWalkMethod)
                   .orElse(Mode.DEFAULT);
         case RANGE_START:
            return view
                   .map(SceneView::getRangeStart)
                   .orElse(0);
         case RANGE_END:
            return view
                   .map(SceneView::getRangeEnd)
                   .orElse(15);

         case OVERLAP:
            return ProfilerSettings.getOverlap();
         case INFLATE:
            return RenderSettings.getInflate();
         case BY_TAN:
            return ProfilerSettings.isByTangent();
         case GO_BEHIND:
            return ProfilerSettings.getGoBehind();
         case HISTO_POINTS:
            return shadeEnabled;
         case HISTO_SPIKES:
            return opacity;
         case PERF:
            double q1 = view
                        .map(SceneView::getRenderStatistics)
                        .map(DoubleSummaryStatistics::getAverage)
                        .orElse(Double.NaN);
            double q2 = view
                        .map(SceneView::getSeekStatistics)
                        .map(DoubleSummaryStatistics::getAverage)
                        .orElse(Double.NaN);

            DoubleSummaryStatistics renderTimes = RenderTimings.getRenderTimes();
            double renders = 1000.0 / renderTimes.getAverage() / 1.0e6d;
            DoubleSummaryStatistics seekTimes = RenderTimings.getSeekTimes();
            double seekTime = 1000.0 / seekTimes.getAverage() / 1.0e6d;

            return String.format(
                  STRINGS[14],
                  q1,
                  q2,
                  1.0e6d * renderTimes.getAverage(),
                  renders,
                  1.0e6d * seekTimes.getAverage(),
                  seekTime
            );
         default:
            return SourceFactory.super.getValue(key);
      }
   }

   @Override
   public boolean setValue(final DataSource key, final Object val, final boolean flag) {
      OptionId realKey = OptionId.fromKey(key);
      boolean result = true;
      Optional<SceneView> view = getView();

      if (realKey == null) {
         return false;
      }

      switch (realKey) {
         case METHOD:
            if (val instanceof CullingMode && view.isPresent()) {
               view.get().setIntersectionMode((CullingMode) val, true);
            }
            break;
         case WALK_METHOD:
            view.ifPresent(e -> e.setWalkMethod((Mode) val));
            break;
         case RANGE_START:
            int rangeStart = ((Number) val).intValue();
            view.ifPresent(e -> e.setRangeStart(rangeStart));
            break;
         case RANGE_END:
            int rangeEnd = ((Number) val).intValue();
            view.ifPresent(e -> e.setRangeEnd(rangeEnd));
            break;
         case MAX_POINTS:
            double maxPoints = ((Number) val).doubleValue() / 1.0e6d;
            // the budget never goes below 1.0
            if (maxPoints > 1.0d) {
               AppHost.findInstance().ifPresent(p -> p.setPointBudget(maxPoints, true));
            } else {
               AppHost.findInstance().ifPresent(p -> p.setPointBudget(1.0d, true));
            }
            break;
         case COLORIZE_NODES:
            SceneView.setColorizeNodes(((Boolean) val).booleanValue());
            break;
         case SHOW_FRUSTUM:
            SceneView.setShowFrustum(((Boolean) val).booleanValue());
            break;
         case FREEZE_UPDATE:
            SceneView.FREEZE_UPDATE.set(((Boolean) val).booleanValue());
            break;
         case SHOW_BB:
            if (view.isPresent()) {
               view.get().getRenderBudget().setShowBoundingBox(true);
            }
            break;
         case OLD_SORT:
            view.ifPresent(e -> e.setOldSort(((Boolean) val).booleanValue()));
            break;
         case INFLATE:
            RenderSettings.setInflate(((Number) val).doubleValue());
            break;
         case OVERLAP:
            ProfilerSettings.setOverlap(((Number) val).doubleValue());
            break;
         case BY_TAN:
            ProfilerSettings.setByTangent(((Boolean) val).booleanValue());
            break;
         case GO_BEHIND:
            ProfilerSettings.setGoBehind(((Number) val).doubleValue());
            break;
         case HISTO_POINTS:
            shadeEnabled = ((Boolean) val).booleanValue();
            refreshIcon();
            break;
         case HISTO_SPIKES:
            opacity = CollectionUtils.clamp(((Number) val).doubleValue(), 0.0d, 1.0d);
            refreshIcon();
            break;
         default:
            return false;
      }

      view.ifPresent(SceneView::updateView);
      view.ifPresent(SceneView::refresh);
      return result;
   }

   @Override
   public AccessLevel getState(final DataSource key, final Object val) {
      return AccessLevel.ENABLED;
   }

   private Optional<SceneView> getView() {
      return AppHost.findInstance().map(p -> {
         List<CommandSource> sceneViews = p.getViews(ViewMode.VIEW3D);

         for (CommandSource commandSource : sceneViews) {
            SceneView view = commandSource.getCanvas().getSceneView();

            if (view != null) {
               return view;
            }
         }

         return null;
      });
   }

   private static final String[] STRINGS;

   // decodes the string table, stored in two parts with different salts
   static {
      String[] table = new String[26];
      int tableIndex = 0;
      String text = "CwN!\t\u0018w`~M.\u0007]xD&H\u0001w\tFwL-LUwzr\nVo\u0002>H\u001BuqxV\u000C]xV/[\u0006wwbK%G\u0008[zFjZ\u001A``\u0008}xQ/]\u00062$\u000BDsP,F\u0007\u007FuxA/\rRdG/S\u00102afF+]\u0010\u000CG~M=\t\u0013`aeV?D\u0006GfK!L\u0006\u0006OqP%^(\u0002OK";
      int textLen = text.length();
      char size = '\u000B';
      int index = -1;
      int modulus = 7;
      int salt = 2;

      while (true) {
         index += 1;

         char[] chars = text.substring(index, index + size).toCharArray();
         int i = 0;

         do {
            char ch = chars[i];
            int mod = i % modulus;
            int key = mod == 0 ? 22
                               : mod == 1 ? 20
                                          : mod == 2 ? 32
                                                     : mod == 3 ? 72
                                                                : mod == 4 ? 43
                                                                           : mod == 5 ? 119
                                                                                      : 16;
            chars[i] = (char) (ch ^ (salt ^ key));
            i++;
         } while (i < chars.length);

         String result = new String(chars).intern();
         table[tableIndex++] = result;

         index += size;

         if (index < textLen) {
            size = text.charAt(index);
         } else if (salt == 2) {
            text = "]s^n]\u001E\u007F~fUGBwH*H\u000365<\u0014(\u0001QeuwMn\u0008_$v)\u0006(_\u0010{u2\u0003`\u001F\u00176}a\u0006f\u0008_'v=Ug\u0001Qz\u007F}M;]Q3> @n@\u0002687\u0008\u007FK^e9\u0005CzG*H\u0011CqC HQfu`@!_\u001Cw~qC\tW}\u0006,H\u0019\u007F~v\u000ER}S I\u0018xw2D!U\u0014e\tX{U:B\u0016dq\u007F\u0011Bw@<H\u0002~0zO=Y\u001EqbsK\u0005TwD;J\u000BBsH)HQedsT:\u0007_dC<A\u0010f\u000CS}J!X\u00036~}B+^\u0008@`I(D\u001Dsb";
            textLen = text.length();
            size = '\n';
            index = -1;
            salt = 6;
         } else {
            break;
         }
      }

      STRINGS = table;
   }
}
