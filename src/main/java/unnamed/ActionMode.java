package unnamed;

import annotations.NotNull;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.file.Path;
import java.util.Objects;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class ActionMode {

    private Item settingsStore = new Item();
    private boolean loadedFromFile = false;
    private boolean dirty = false;

    /** Returns limitMinA, or limitMaxA when the alternate limits are in use. */
    public static int getLowLimit() {
        return useAltLimits ? limitMaxA : limitMinA;
    }

    /** Returns limitMinB, or limitMaxB when the alternate limits are in use. */
    public static int getHighLimit() {
        return useAltLimits ? limitMaxB : limitMinB;
    }

    /** Converts an integer value (-100 to 100) to a float scale (-1 to 1). */
    public static float intToScale(int value) {
        return (value * 2.0f) / 200.0f;
    }

    /** Converts a float scale back to an integer value. */
    public static int scaleToInt(float scale) {
        return Math.round((scale * 200.0f) / 2.0f);
    }

    /** Converts an integer percentage (-100 to 100) to a float factor (0 to 2); a zero factor becomes 0.001. */
    public static float percentToFactor(int percent) {
        float factor = 1.0f + (percent / 100.0f) * 1.0f;
        return factor == 0.0f ? 0.001f : factor;
    }

    /** Converts a float factor back to an integer percentage. */
    public static int factorToPercent(float factor) {
        return Math.round(100.0f * (factor - 1.0f) / 1.0f);
    }

    /** Converts an integer value (-100 to 100) to a float zoom level (0 to 5). */
    public static float intToZoom(int value) {
        if (value >= 100) return 5.0f;
        if (value <= -100) return 0.0f;
        if (value == 0) return 1.0f;
        if (value < 0) return 1.0f + value / 100.0f * 1.0f;
        return 1.0f + (value / 100.0f) * 4.0f;
    }

    /** Converts a float zoom level back to an integer value. */
    public static int zoomToInt(float zoom) {
        if (zoom >= 5.0f) return 100;
        if (zoom <= 0.0f) return -100;
        if (zoom < 1.0f) return Math.round(100.0f * (zoom - 1.0f) / 1.0f);
        return Math.round(100.0f * (zoom - 1.0f) / 4.0f);
    }

    /** Returns whether the render quality matches NONE. */
    public static boolean isQualityNone() {
        return getRenderQuality().matches(Quality.NONE);
    }

    /** Sets the render quality to HIGH when enabled, otherwise to NONE. */
    @Deprecated
    public static void setQualityFlag(boolean enabled) {
        setRenderQuality(enabled ? Quality.HIGH : Quality.NONE);
    }

    /** Sets the render quality to MEDIUM when enabled, otherwise to HIGH. */
    @Deprecated
    public static void setMediumQuality(boolean enabled) {
        setRenderQuality(enabled ? Quality.MEDIUM : Quality.HIGH);
    }

    @NotNull
    private static Quality renderQuality;

    /** Returns the render quality tier. */
    public static @NotNull Quality getRenderQuality() {
        return renderQuality;
    }

    /** Sets the render quality tier. */
    public static boolean setRenderQuality(@NotNull Quality quality) {
        renderQuality = Objects.requireNonNull(quality, strings[137]);
        return true;
    }

    /** Returns whether the quality's secondary source is ORIG. */
    public static boolean isOriginalMode() {
        return getRenderQuality().secondarySource() == ImageSource.ORIG;
    }

    /** Returns whether the quality's primary source is Z. */
    public static boolean isZMode() {
        return getRenderQuality().primarySource() == ImageSource.Z;
    }

    public static boolean   useAltLimits;
    public static boolean   showHints;
    public static boolean   lockedView;
    public static boolean   autoRotate;
    public static boolean   smoothing;
    public static boolean   fullscreenMode;
    public static boolean   vsyncEnabled;
    public static boolean   antiAliasing;
    public static boolean   shadowsEnabled;
    public static boolean   reflectionsEnabled;
    public static boolean   bloomEnabled;
    public static boolean   motionBlur;
    public static boolean   depthOfField;
    public static boolean   fogEnabled;
    public static boolean   particleEffects;
    public static boolean   invertMouse;
    public static boolean   cursorLocked;
    public static boolean   tooltipsEnabled;
    public static boolean   soundEnabled;
    public static boolean   musicEnabled;
    public static boolean   subtitlesEnabled;
    public static boolean   colorBlindMode;
    public static boolean   highContrast;
    public static boolean   autoSaveEnabled;
    public static boolean   gridVisible;
    public static boolean   rulersVisible;
    public static boolean   snapToGrid;
    public static boolean   confirmExit;
    public static boolean   showFps;
    public static boolean   vignetteEnabled;
    public static boolean   wireframeView;
    public static boolean   smoothCamera;
    public static boolean   compassVisible;
    public static boolean   lodEnabled;
    public static boolean   softShadows;
    public static boolean   ambientOcclusion;
    public static boolean   debugOverlay;
    public static boolean   profilerVisible;
    public static boolean   frameLimiter;
    public static int       limitMinA;
    public static int       limitMinB;
    public static int       limitMaxA;
    public static int       limitMaxB;
    public static boolean   autoRepeat;
    public static boolean   hiddenLayers;
    public static boolean   snapAngles;
    public static boolean   clampValues;
    public static boolean   confirmClose;
    public static boolean   legacyInput;
    public static float     offsetY;
    @NotNull
    public static LengthUnit unitSystem;

    public static int   rangeStartA;
    public static int   rangeEndA;
    public static int   rangeStartB;
    public static int   rangeEndB;
    public static float sensitivityX;
    public static float sensitivityY;
    public static float zoomX;
    public static float zoomY;
    public static final float scaleStep = 2.0f;
    public static float       zoomLevel;
    public static final float scaleMax = 5.0f;
    public static CameraMode  cameraMode;
    private static final int[]   rangeArray;
    private static final float[] gainArray;
    private static final float[] sensitivityArray;
    private static final int     minVersion       = 1;
    private static final int     maxVersion       = 3;
    public static final  boolean debugFlag        = false;

    /** Whether the 3D view draws its overlay (compass arc and arrow); see Viewer3DPanel.setGlobalFlag. */
    public static boolean enabled = true;

    public static boolean hideCursor;
    public static int     delayMs;
    public static float   cameraDistance;
    public static float   fieldOfView;
    public static boolean debugDraw;
    public static final String settingsFileName;

    public ActionMode(Application app) {
        saveSettings(app);
    }

    public void saveSettings(Application app) {
        this.settingsStore.put((Object) strings[106], (Object) "3");
        this.settingsStore.put((Object) strings[17],  (Object) String.valueOf(showHints));
        this.settingsStore.put((Object) strings[104], (Object) String.valueOf(rulersVisible));
        this.settingsStore.put((Object) strings[183], (Object) String.valueOf(showFps));
        this.settingsStore.put((Object) strings[15],  (Object) String.valueOf(confirmExit));
        this.settingsStore.put((Object) strings[174], (Object) String.valueOf(fullscreenMode));
        this.settingsStore.put((Object) strings[30],  (Object) String.valueOf(vsyncEnabled));
        this.settingsStore.put((Object) strings[56],  (Object) String.valueOf(antiAliasing));
        this.settingsStore.put((Object) strings[126], (Object) String.valueOf(shadowsEnabled));
        this.settingsStore.put((Object) strings[46],  (Object) String.valueOf(reflectionsEnabled));
        this.settingsStore.put((Object) strings[67],  (Object) String.valueOf(bloomEnabled));
        this.settingsStore.put((Object) strings[79],  (Object) String.valueOf(motionBlur));
        this.settingsStore.put((Object) strings[34],  (Object) String.valueOf(depthOfField));
        this.settingsStore.put((Object) strings[188], (Object) String.valueOf(vignetteEnabled));
        this.settingsStore.put((Object) strings[82],  (Object) String.valueOf(fogEnabled));
        this.settingsStore.put((Object) strings[66],  (Object) String.valueOf(particleEffects));
        this.settingsStore.put((Object) strings[155], (Object) String.valueOf(invertMouse));
        this.settingsStore.put((Object) strings[10],  (Object) String.valueOf(cursorLocked));
        this.settingsStore.put((Object) strings[68],  (Object) String.valueOf(tooltipsEnabled));
        this.settingsStore.put((Object) strings[163], (Object) String.valueOf(soundEnabled));
        this.settingsStore.put((Object) strings[143], (Object) String.valueOf(musicEnabled));
        this.settingsStore.put((Object) strings[115], (Object) String.valueOf(subtitlesEnabled));
        this.settingsStore.put((Object) strings[76],  (Object) String.valueOf(autoSaveEnabled));
        this.settingsStore.put((Object) strings[192], (Object) String.valueOf(gridVisible));
        this.settingsStore.put((Object) strings[191], (Object) String.valueOf(colorBlindMode));
        this.settingsStore.put((Object) strings[134], (Object) String.valueOf(highContrast));
        this.settingsStore.put((Object) strings[142], (Object) String.valueOf(wireframeView));
        this.settingsStore.put((Object) strings[39],  (Object) String.valueOf(compassVisible));
        this.settingsStore.put((Object) strings[108], (Object) String.valueOf(debugOverlay));
        this.settingsStore.put((Object) strings[136], (Object) String.valueOf(profilerVisible));
        this.settingsStore.put((Object) strings[24],  (Object) String.valueOf(frameLimiter));
        this.settingsStore.put((Object) strings[154], (Object) String.valueOf(snapToGrid));
        this.settingsStore.put((Object) strings[96],  (Object) String.valueOf(getRenderQuality().name()));
        this.settingsStore.put((Object) strings[132], (Object) String.valueOf(lodEnabled));
        this.settingsStore.put((Object) strings[196], (Object) String.valueOf(softShadows));
        this.settingsStore.put((Object) strings[152], (Object) String.valueOf(ambientOcclusion));
        this.settingsStore.put((Object) strings[151], (Object) String.valueOf(DisplayOptions.displayMode));
        this.settingsStore.put((Object) strings[69],  (Object) String.valueOf(Preferences4.getValue(false)));
        this.settingsStore.put((Object) strings[25],  (Object) String.valueOf(Preferences4.getValue(true)));
        this.settingsStore.put((Object) strings[178], (Object) String.valueOf(limitMinA));
        this.settingsStore.put((Object) strings[111], (Object) String.valueOf(limitMinB));
        this.settingsStore.put((Object) strings[8],   (Object) String.valueOf(limitMaxA));
        this.settingsStore.put((Object) strings[140], (Object) String.valueOf(limitMaxB));
        this.settingsStore.put((Object) strings[50],  (Object) String.valueOf(rangeStartA));
        this.settingsStore.put((Object) strings[193], (Object) String.valueOf(rangeEndA));
        this.settingsStore.put((Object) strings[12],  (Object) String.valueOf(scaleToInt(sensitivityY)));
        this.settingsStore.put((Object) strings[35],  (Object) String.valueOf(factorToPercent(zoomY)));
        this.settingsStore.put((Object) strings[83],  (Object) String.valueOf(rangeStartB));
        this.settingsStore.put((Object) strings[19],  (Object) String.valueOf(rangeEndB));
        this.settingsStore.put((Object) strings[53],  (Object) String.valueOf(scaleToInt(sensitivityX)));
        this.settingsStore.put((Object) strings[4],   (Object) String.valueOf(factorToPercent(zoomX)));
        this.settingsStore.put((Object) strings[172], (Object) String.valueOf(zoomToInt(zoomLevel)));
        this.settingsStore.put(strings[16],  Boolean.valueOf(autoRepeat));
        this.settingsStore.put(strings[89],  Boolean.valueOf(hiddenLayers));
        this.settingsStore.put(strings[162], Boolean.valueOf(snapAngles));
        this.settingsStore.put((Object) strings[49], (Object) StringDefaults.value);
        this.settingsStore.put((Object) strings[65],  (Object) String.valueOf(confirmClose));
        this.settingsStore.put(strings[92],  Double.valueOf(app.getConfig().get(strings[74], 0.1)));
        this.settingsStore.put(strings[41],  Double.valueOf(app.getConfig().get(strings[7],  0.1)));
        this.settingsStore.put(strings[110], Double.valueOf(app.getConfig().get(strings[121], 10.0)));
        this.settingsStore.put(strings[80],  Double.valueOf(app.getConfig().get(strings[84],  10.0)));
        this.settingsStore.put(strings[176], Integer.valueOf(ItemLimits.maxItems));
        this.settingsStore.put(strings[2],   Float.valueOf(NameRegistry.scale));
        this.settingsStore.put(strings[171], Integer.valueOf(NameRegistry.width));
        this.settingsStore.put(strings[133], Integer.valueOf(NameRegistry.height));
        this.settingsStore.put(strings[164], Integer.valueOf(Slot.count));
        this.settingsStore.put(strings[90],  Integer.valueOf(KeypieceRenderer.size));
        this.settingsStore.put(strings[45],  Boolean.valueOf(ClassInfo.enabled));
        this.settingsStore.put((Object) strings[60], (Object) String.valueOf(clampValues));
        this.settingsStore.put((Object) strings[75], (Object) String.valueOf(legacyInput));
        this.settingsStore.put((Object) strings[64], (Object) String.valueOf(offsetY));
        this.settingsStore.put((Object) strings[63], (Object) unitSystem.name());
    }

    public void loadSettings(Application app) {
        int failedIndex = 0;
        String failedEntry = null;
        Path path = AppEnvironment.getInstance().getBaseDirectory().resolve(strings[43]);

        try {
            this.loadedFromFile = false;
            File baseFile = path.toFile();

            if (baseFile.exists()) {
                this.loadedFromFile = true;
                if (Log.logger != null) {
                    Log.logger.info(new StringBuilder(strings[71]).append(path).toString());
                } else {
                    System.out.println(strings[31] + path);
                }
                readSettingsFile(baseFile);
            } else {
                if (Log.logger != null) {
                    Log.logger.error(strings[170] + path);
                } else {
                    System.out.println(strings[195] + path);
                }
            }

            path = Workspace.getInstance().getCurrent().getPath().resolve(settingsFileName);
            Log.logger.info(strings[77] + path);

            File workspaceFile = path.toFile();
            if (workspaceFile.exists()) {
                this.loadedFromFile = true;
                if (Log.logger != null) {
                    Log.logger.info(strings[33] + path);
                } else {
                    System.out.println(strings[146] + path);
                }
                readSettingsFile(workspaceFile);
            } else {
                if (Log.logger != null) {
                    Log.logger.warn(strings[131] + path);
                } else {
                    System.out.println(strings[23] + path);
                }
            }

            path = AppEnvironment.getInstance().getUserDirectory().resolve(settingsFileName);
            Log.logger.info(strings[72] + path);

            File userFile = path.toFile();
            if (userFile.exists()) {
                this.loadedFromFile = true;
                if (Log.logger != null) {
                    Log.logger.info(strings[107] + path);
                } else {
                    System.out.println(strings[13] + path);
                }
                readSettingsFile(userFile);
            } else {
                if (Log.logger != null) {
                    Log.logger.warn(strings[57] + path);
                } else {
                    System.out.println(strings[179] + path);
                }
            }

            String qualityName = CollectionUtils.cast(this.settingsStore.get(strings[73]), String.class, false);
            if (qualityName != null) {
                setRenderQuality(CollectionUtils.parseEnum(Quality.class, qualityName, Quality.MEDIUM));
            } else {
                Log.logger.warn(strings[11]);
                setMediumQuality(Boolean.parseBoolean((String) this.settingsStore.get(strings[27])));
                setQualityFlag(Boolean.parseBoolean((String) this.settingsStore.get(strings[95])));
                Object legacyValue = this.settingsStore.get(strings[180]);
                if (legacyValue instanceof String) {
                    Log.logger.error(strings[186] + legacyValue);
                }
            }

            showHints          = Boolean.parseBoolean((String) this.settingsStore.get(strings[62]));
            rulersVisible      = Boolean.parseBoolean((String) this.settingsStore.get(strings[28]));
            showFps            = Boolean.parseBoolean((String) this.settingsStore.get(strings[32]));
            confirmExit        = Boolean.parseBoolean((String) this.settingsStore.get(strings[160]));
            vignetteEnabled    = Boolean.parseBoolean((String) this.settingsStore.get(strings[14]));
            showHints          = Boolean.parseBoolean((String) this.settingsStore.get(strings[17]));
            fullscreenMode     = Application.fullscreenMode     = Boolean.parseBoolean((String) this.settingsStore.get(strings[3]));
            vsyncEnabled       = Application.vsyncEnabled       = Boolean.parseBoolean((String) this.settingsStore.get(strings[9]));
            antiAliasing       = Application.antiAliasing       = Boolean.parseBoolean((String) this.settingsStore.get(strings[117]));
            shadowsEnabled     = Application.shadowsEnabled     = Boolean.parseBoolean((String) this.settingsStore.get(strings[141]));
            reflectionsEnabled = Application.reflectionsEnabled = Boolean.parseBoolean((String) this.settingsStore.get(strings[6]));
            bloomEnabled       = Application.bloomEnabled       = Boolean.parseBoolean((String) this.settingsStore.get(strings[148]));
            motionBlur         = Application.motionBlur         = Boolean.parseBoolean((String) this.settingsStore.get(strings[153]));
            Application.depthOfField = true;
            depthOfField       = true;
            fogEnabled         = Application.fogEnabled         = Boolean.parseBoolean((String) this.settingsStore.get(strings[124]));
            particleEffects    = Application.particleEffects    = Boolean.parseBoolean((String) this.settingsStore.get(strings[147]));
            invertMouse        = Application.invertMouse        = Boolean.parseBoolean((String) this.settingsStore.get(strings[1]));
            cursorLocked       = Application.cursorLocked       = Boolean.parseBoolean((String) this.settingsStore.get(strings[85]));
            tooltipsEnabled    = Application.tooltipsEnabled    = Boolean.parseBoolean((String) this.settingsStore.get(strings[190]));
            soundEnabled       = Application.soundEnabled       = Boolean.parseBoolean((String) this.settingsStore.get(strings[5]));
            musicEnabled       = Application.musicEnabled       = Boolean.parseBoolean((String) this.settingsStore.get(strings[0]));
            subtitlesEnabled   = Application.subtitlesEnabled   = Boolean.parseBoolean((String) this.settingsStore.get(strings[48]));
            autoSaveEnabled    = Application.autoSaveEnabled    = Boolean.parseBoolean((String) this.settingsStore.get(strings[173]));
            gridVisible        = Application.gridVisible        = Boolean.parseBoolean((String) this.settingsStore.get(strings[101]));
            colorBlindMode     = Application.colorBlindMode     = Boolean.parseBoolean((String) this.settingsStore.get(strings[86]));
            highContrast       = Application.highContrast       = Boolean.parseBoolean((String) this.settingsStore.get(strings[99]));
            wireframeView      = DisplayOptions.wireframeView   = Boolean.parseBoolean((String) this.settingsStore.get(strings[93]));
            compassVisible     = Boolean.parseBoolean((String) this.settingsStore.get(strings[21]));
            debugOverlay       = Boolean.parseBoolean((String) this.settingsStore.get(strings[161]));
            profilerVisible    = Boolean.parseBoolean((String) this.settingsStore.get(strings[70]));
            frameLimiter       = Boolean.parseBoolean((String) this.settingsStore.get(strings[130]));
            autoRepeat         = Boolean.parseBoolean((String) this.settingsStore.get(strings[44]));
            if (this.settingsStore.containsKey(strings[109])) {
                hiddenLayers = Boolean.parseBoolean((String) this.settingsStore.get(strings[89]));
            }

            if (this.settingsStore.containsKey(strings[158])) {
                snapAngles = Boolean.parseBoolean((String) this.settingsStore.get(strings[162]));
            }

            snapToGrid = Boolean.parseBoolean((String) this.settingsStore.get(strings[149]));
            lodEnabled         = Boolean.parseBoolean(this.settingsStore.get((Object) strings[18],  strings[122]));
            softShadows        = Boolean.parseBoolean(this.settingsStore.get((Object) strings[194], strings[114]));
            ambientOcclusion   = Boolean.parseBoolean(this.settingsStore.get((Object) strings[102], strings[114]));
            limitMinA          = Integer.parseInt(this.settingsStore.get((Object) strings[37],  String.valueOf(limitMinA)));
            limitMinB          = Integer.parseInt(this.settingsStore.get((Object) strings[47],  String.valueOf(limitMinB)));
            limitMaxA          = Integer.parseInt(this.settingsStore.get((Object) strings[97],  String.valueOf(limitMaxA)));
            limitMaxB          = Integer.parseInt(this.settingsStore.get((Object) strings[138], String.valueOf(limitMaxB)));
            DisplayOptions.displayMode = Integer.parseInt((String) this.settingsStore.get(strings[165]));
            Preferences4.setValue(false, Integer.parseInt((String) this.settingsStore.get(strings[118])));
            Preferences4.setValue(true, Integer.parseInt((String) this.settingsStore.get(strings[123])));

            String cameraName = this.settingsStore.get((Object) strings[184], (String) null);
            if (cameraName != null) {
                CameraMode mode = CameraMode.valueOf(cameraName);
                Log.logger.warn(CollectionUtils.format(strings[187], new Object[]{cameraName}));
                if (DebugUtil.isEnabled() && mode != CameraMode.NOP) {
                    Log.logger.info(strings[105]);
                    cameraMode = mode;
                } else {
                    Log.logger.info(strings[167]);
                    cameraMode = CameraMode.LOOKAT;
                }
            }

            StringDefaults.value = this.settingsStore.get((Object) strings[127], StringDefaults.value);
            confirmClose = Boolean.parseBoolean((String) this.settingsStore.get(strings[189]));
            rangeStartA  = Integer.parseInt((String) this.settingsStore.get(strings[36]));
            rangeEndA    = Integer.parseInt((String) this.settingsStore.get(strings[128]));
            int sensitivityYValue = Integer.parseInt((String) this.settingsStore.get(strings[112]));
            int zoomYPercent      = Integer.parseInt((String) this.settingsStore.get(strings[135]));
            sensitivityY = intToScale(sensitivityYValue);
            zoomY        = percentToFactor(zoomYPercent);
            rangeStartB  = Integer.parseInt((String) this.settingsStore.get(strings[113]));
            rangeEndB    = Integer.parseInt((String) this.settingsStore.get(strings[156]));
            int sensitivityXValue = Integer.parseInt((String) this.settingsStore.get(strings[51]));
            int zoomXPercent      = Integer.parseInt((String) this.settingsStore.get(strings[88]));
            int zoomLevelValue    = Integer.parseInt((String) this.settingsStore.get(strings[185]));
            sensitivityX = intToScale(sensitivityXValue);
            zoomX        = percentToFactor(zoomXPercent);
            zoomLevel    = intToZoom(zoomLevelValue);
            rangeArray[0]       = rangeStartA;
            rangeArray[1]       = rangeEndA;
            rangeArray[2]       = rangeStartB;
            rangeArray[3]       = rangeEndB;
            gainArray[0]        = sensitivityX;
            gainArray[1]        = zoomX;
            gainArray[2]        = zoomLevel;
            sensitivityArray[0] = sensitivityY;
            sensitivityArray[1] = zoomY;
            app.setMaxValueB(this.settingsStore.get(strings[166], 10.0), false);
            app.setMaxValueA(this.settingsStore.get(strings[91],  10.0), false);
            app.setMinValueB(this.settingsStore.get(strings[61],  0.1), false);
            app.setMinValueA(this.settingsStore.get(strings[169], 0.1), false);
            ItemLimits.maxItems          = this.settingsStore.get(strings[78],  ItemLimits.maxItems);
            NameRegistry.scale      = this.settingsStore.get(strings[54],  NameRegistry.scale);
            NameRegistry.width      = this.settingsStore.get(strings[100], NameRegistry.width);
            NameRegistry.height     = this.settingsStore.get(strings[103], NameRegistry.height);
            Slot.count              = this.settingsStore.get(strings[42],  Slot.count);
            KeypieceRenderer.size   = this.settingsStore.get(strings[38],  KeypieceRenderer.size);
            ClassInfo.enabled       = this.settingsStore.get(strings[129], ClassInfo.enabled);
            clampValues      = this.settingsStore.get(strings[181], clampValues);
            legacyInput      = Boolean.parseBoolean((String) this.settingsStore.get(strings[29]));
            offsetY          = NumberParser.parseNumber(this.settingsStore.get((Object) strings[119], "")).floatValue();
            unitSystem       = CollectionUtils.parseEnum(LengthUnit.class,
                    this.settingsStore.get((Object) strings[58], strings[120]),
                    LengthUnit.METRE);
            ClockSettings.PIPE_DIAM.setUnit(unitSystem, false);
            delayMs        = this.settingsStore.get(strings[177], delayMs);
            cameraDistance = this.settingsStore.get(strings[139], cameraDistance);
            fieldOfView    = this.settingsStore.get(strings[22],  fieldOfView);
            debugDraw      = this.settingsStore.get(strings[159], false);

        } catch (Exception e) {
            String message = Messages2.getMessage(strings[40], new Object[0]) + path + "\n"
                    + strings[26] + failedIndex + strings[59] + failedEntry;
            String title = Messages2.getMessage(strings[144], new Object[0]);
            JFrame frame = Application.current() != null ? Application.current().getFrame() : null;
            JOptionPane.showMessageDialog(frame, message, title, JOptionPane.ERROR_MESSAGE);
            if (Log.logger != null) {
                Log.logger.error(strings[55] + path + strings[150] + failedIndex + strings[168] + failedEntry);
                Log.logger.error(Log.describe(e));
            }
        }

        Log.logger.info(strings[81]);
        Log.logger.info(strings[157]);
        for (Object key : this.settingsStore.keys()) {
            Log.logger.info(String.format(strings[116], key, this.settingsStore.get(key)));
            if (key.equals(strings[52]) && this.settingsStore.get(key).equals(strings[114])) {
                Log.logger.info(strings[20]);
            }
        }
    }

    public void exportSettings(Application app) {
        Path path = AppEnvironment.getInstance().getUserDirectory().resolve(strings[182]);

        try (FileWriter writer = new FileWriter(path.toFile());
             PrintWriter out = new PrintWriter(writer)) {
            String separator = strings[145];
            out.println(strings[110] + separator + app.getConfig().get(strings[87], 10.0));
            out.println(strings[80]  + separator + app.getConfig().get(strings[175], 10.0));
            out.println(strings[41]  + separator + app.getConfig().get(strings[94],  0.1));
            out.println(strings[92]  + separator + app.getConfig().get(strings[98],  0.1));
            out.println(strings[60]  + separator + app.getConfig().get(strings[60], true));
        } catch (IOException e) {
            Log.logger.error(strings[125] + Log.describe(e));
        }
    }

    public static void syncFromArrays() {
        rangeStartA  = rangeArray[0];
        rangeEndA    = rangeArray[1];
        rangeStartB  = rangeArray[2];
        rangeEndB    = rangeArray[3];
        sensitivityX = gainArray[0];
        zoomX        = gainArray[1];
        zoomLevel    = gainArray[2];
        sensitivityY = sensitivityArray[0];
        zoomY        = sensitivityArray[1];
    }

    private String readSettingsFile(File file) {
        return NumberParser.readInto(file, this.settingsStore);
    }

    public static void adjustSensitivity(boolean increase, boolean horizontal) {
        int previous;
        if (horizontal) {
            previous = scaleToInt(sensitivityX);
        } else {
            previous = scaleToInt(sensitivityY);
        }
        int value = previous;
        if (increase) {
            value++;
        } else {
            value--;
        }
        if (value < -100) value = -100;
        if (value >  100) value =  100;
        if (horizontal) {
            sensitivityX = intToScale(value);
        } else {
            sensitivityY = intToScale(value);
        }
        int delta = value - previous;
        if (delta != 0) {
            int factor = horizontal
                    ? factorToPercent(zoomX)
                    : factorToPercent(zoomY);
            factor += delta;
            if (factor < -100) factor = -100;
            if (factor >  100) factor =  100;
            if (factor == 0.0f) factor = delta;
            if (horizontal) {
                zoomX = percentToFactor(factor);
                return;
            }
            zoomY = percentToFactor(factor);
        }
    }

    public static void adjustZoom(boolean increase) {
        int value = zoomToInt(zoomLevel);
        if (increase) {
            value += 3;
        } else {
            value -= 3;
        }
        if (value > 100) {
            value = 100;
        }
        if (value < -100) {
            value = -100;
        }
        zoomLevel = intToZoom(value);
    }

    private static final String[] strings;

    static {
        // Decodes the string table from two encoded blocks, then sets the defaults.
        String[] decoded = new String[197];
        int count = 0;
        String data = "\"q\u0008!!'\u001D.f\u0017-&\u000B&j\r-0\u0016> q\u0008-\n#e\u0019-.1\u0010.h\u001E\n)q\u0017$1\u0001\u0001*a\u0015\u00055k\u0014%\u001A\u000C<k\u000E&&'\u001D.f\u0017-&\u000B=a\u001D$'\u0001\u0007&k\u0015;\t\"m\u0015\u001E#\u000E\u0006*F\t#m\u0016!6/\u00127E\u00059w\u0002&!\u000C,q\t;-\u0010? g\u0010-&@\u0001k[:'\u000C\u0017*v[97\u0003\u001F&p\u0002h+\u000CS;l\u001Eh1\u0007\u0007;m\u0015/1YS=a\u001A,+\u000C\u0014op\u0013-b\r\u001F+$\n=#\u000E\u001A;}[..\u0003\u0014<\u000C<a\u0015;+\u0016\u001A9m\u000F1\u001B\u001B\u001Da\u001A,+\u000C\u0014oq\u0008-0B\u0000*p\u000F!,\u0005\u0000ob\t'/B\u00089m\u001C&'\u0016\u0007*\u000B,k\u0015.+\u0010\u001E\n|\u0012<\n.q\u000F'\u0010\u0007\u0003*e\u000F\t<l\u0014?\n\u000B\u001D;w\u0003#k\u001F\t=e\u0015/''\u001D+F\u0013\u000Ba\u0019=%B\u0017=e\u000C!,\u0005S&w[',\u0007,k\u00168#\u0011\u0000\u000B)m\u001E$&-\u0015\u0019m\u001E?\u0019\u0001k[?-\u0010\u0018<t\u001A+'B\u0000*p\u000F!,\u0005\u0000oe\u000Fh\u000C)v\u001A%'.\u001A\"m\u000F-0\u000C*|\u000B'0\u0016;*m\u001C 6\u0006\nj\u000F:;B\r\"a\u001F!7\u000F\":e\u0017!6\u001B\u0006=q\u0017-0\u0011\u000B#a\u001C)!\u001B:!t\u000E<\u00059w\u0002&!\u001B\u001Da\u001A,+\u000C\u0014of\u001A;'B\u0000*p\u000F!,\u0005\u0000ob\t'/B\u0007<l\u0014?\u0004\u0012\u0000 \u001Da\u001A,+\u000C\u0014os\u0014:)\u0011\u0003.g\u001Eh1\u0007\u0007;m\u0015/1B\u0015=k\u0016h\u000C+a\u000B<*-\u0015\tm\u001E$&\u00055k\u0014%\u001B\u000B=e\u0015/'1\u0007.v\u000F\t\t#m\u0016!6/\u001A!E\n\"e\t#'\u0010 &~\u001E\u0007,k\u00168#\u0011\u0000\u001E\u000Ce\u0015&-\u0016S=a\u001A,b\u0016\u001B*$\u0008-6\u0016\u001A!c\u0008h$\u000B\u001F*$\t\"m\u0015\u001E#\u000E\u0006*F\t9m\u001E?\u0011\u000E\u001C;w\u00139m\u001E?'\u0010@+*\u000B:-\u0012\u0016=p\u0012-1\u000E.q\u000F'\u0010\u0007\u0003*e\u000F\u0003'\u001B\u0000\t,h\u001A;1+\u001D)k\u000B=a\u001D$'\u0001\u0007&k\u0015;\t#m\u0016!6/\u001A!F\t<q\u0019<+\u0016\u001F*w\n!e\u0016-\u0012\u0010\u0016)m\u0003\u000B=e\u0015/'1\u0007.v\u000F\t\u000C<a\u0015;+\u0016\u001A9m\u000F1\u001A\t+a\u0019=%&\u0001.s\u000C<a\u0015;+\u0016\u001A9m\u000F1\u001A\n#e\u0019-.1\u0010.h\u001E\u001E\u000Ce\u0015&-\u0016S=a\u001A,b\u0016\u001B*$\u0008-6\u0016\u001A!c\u0008h$\u000B\u001F*$\u000C.j\u000F!\u0003\u000E\u001A.w\u0012&%\u0014\u0001k[=1\u0007\u0001ow\u001E<6\u000B\u001D(w[)6B\n:j\u0012<\u0011\u001B\u0000;a\u0016\u0002u$\u000B,h\u001A%24\u0012#q\u001E;\t\"m\u0015\u001E#\u000E\u0006*F\t<l\u0014?\n\u000B\u001D;w\n:j\u0012<\u0011\u001B\u0000;a\u0016\u0007 b\u001D;'\u0016*\u000C,k\u0015.+\u0010\u001E\u000Ch\u0014;'\t?e\t<+\u0001\u001F*w\u0005-h\u0014'/\u0008;k\u0014$6\u000B\u0003<\u000B*|\u000B'0\u0016$&`\u000F \u0008?v\u0014.+\u000E\u0016=\u001B\u001Da\u001A,+\u000C\u0014of\u001A;'B\u0000*p\u000F!,\u0005\u0000ob\t'/B\u000F\u001Aw\u001E:b\u0011\u0016;p\u0012&%\u0011Io\r=a\u0015,'\u0010\":e\u0017!6\u001B\t\"m\u0015\u001E#\u000E\u0006*E\u000B#a\u001C)!\u001B:!t\u000E<\u0008.q\u000F'\u0011\u0003\u0005*\u0014\u0018k\t#1\u0012\u0012,a[;'\u0016\u0007&j\u001C;xB\u0008\"e\u0003\u00016\u0007\u001E<\n\"k\u000F!-\u000C1#q\t\t\"e\u0003\u001E#\u000E\u0006*E\u000F\u001Ca\u000F<+\u000C\u0014<$\u0017'#\u0006\u0016+\u0003)k\u001C\u000B=e\u0015/'1\u0007.v\u000F\n\t\"e\u0003\u001E#\u000E\u0006*E\u000C,q\t;-\u0010? g\u0010-&\u000E,k\u0017'0 \u001F&j\u001F\u0005-\u0006\u0016\t\"e\u0003\u001E#\u000E\u0006*F\u00055k\u0014%\u001A\u000C'm\u001F,'\u000C?.}\u001E:1\n\"e\t#'\u0010 &~\u001E\t\"e\u0003\u001E#\u000E\u0006*E\t\"m\u0015\u001E#\u000E\u0006*E\t8m\t-$\u0010\u0012\"a\t\"m\u0015\u001E#\u000E\u0006*F\u000B'm\u001C \u0013\u0017\u0012#m\u000F1\r=a\u0015,'\u0010\":e\u0017!6\u001B\t#m\u0016!6/\u00127E\t\"m\u0015\u001E#\u000E\u0006*E\u000C'm\u001C \u0001\r\u001D;v\u001A;6";
        int dataLength = data.length();
        char chunkLength = '\u000C';
        int key = 24;
        int position = -1;
        while (true) {
            position++;
            char[] chars = data.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0: mask = 87; break;
                    case 1: mask = 28; break;
                    case 2: mask = 99; break;
                    case 3: mask = 80; break;
                    case 4: mask = 90; break;
                    case 5: mask = 122; break;
                    default: mask = 107; break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            if ((position += chunkLength) < dataLength) {
                chunkLength = data.charAt(position);
                continue;
            }
            if (key == 24) {
                data = "\u000EH4\u0000\u0003\u00187\u0006]>\u0004\u0005[?\u0001\u0010\u0003D4\u000C\n!*-J5\t\u001A<7\rG\u000B\u000EH4\u0000\u0003\u0007;\u000BN>\u0011\u0006\u0010\\:\u0000\u001D<2&L4\u0010\u0008o<\u0017@:\u0001Uo+\u0011@8\u0002O;6\u0007\t5\u0004\u0002*,\u0003\t;\n\u000B*~\rOv\u0011\u0007*~\u0011L\"\u0011\u0006!9\u0011\u0007\u0014L$\u0016\u0006 0\u001B0L7\u0001\u0006!9B\\%\u0000\u001Do-\u0007]\"\u000C\u0001(-BO$\n\u0002o\u000C\u0006L4\u0010\u0008\u0000(\u0007[:\u0004\u0016\u0012\n@2\u0001\n!\u0012\u0003P3\u0017\u001Ca-\u0003_3\u0001\t\u000FH.3\u000E#+\u0007k\t\u000E@;\u000C\u001B\u00027\u000Ck\u000C\u0011L8\u0016\u0006;7\u0014@\"\u001C6\u000B\u0010H8\u0002\n\u001C*\u0003[\"'\u0004\u0016[#\u0000\t\u0011\\4\u0011\u0006;2\u0007Z\u0007GZvXOj-\u000C\u0003G\"\u000C.#7\u0003Z?\u000B\u0008\u000B\u0007Q&\n\u001D;\t\u000BM\"\r\u0007\rO0\u0016\n;\u0007\u0005/l\u00027*\t\u000FH.3\u000E#+\u0007k\u0004\u0016[#\u0000\u000C\u0007Q&\n\u001D;\u0016\u0007@1\r\u001B\u0003\u0004F1\u001C!H8\u000B\u0000;~\u0007Q&\n\u001D;~\u0016A3E\u001C**\u0016@8\u0002\u001Cu~\u0007\u0011A7\u0001\u00008-\n\u000CH;\u0000?=;\u0004@.\t\u0010H8\u0002\n\n0\u0006h\t\u0001E7\u0016\u001C\u00060\u0004F\u000C\u0004[7\u0008\n\u00037\u000F@\"\u0000\u001D\u0019,Fv\u0012\u0000=5\u0011Y7\u0006\no-\u0007]\"\u000C\u0001(-BH\"E\u0003\u000EF2\u000B\u000EH4\u0000\u0003\u0007;\u000BN>\u0011\u000C\n@1\r, 0\u0016[7\u0016\u001B\u0005\u0018F9\u00086\u0008\u0012[9\u0003\u0006#;\u0010\u0007\u0013\\7\t\u0006;'\t\u000E@;\u000C\u001B\u0002?\u001Ak\u000E\u0001H;\u0000\u001D.\u001A\u000BZ\"\u0004\u0001,;\t\u000E@;\u000C\u001B\u0002?\u001Ak\u0007\u0011A7\u0001\u00008-\t\u0015@$\u0000\t=?\u000FL\u000C\u000F\\%\u000C\u000C\n0\u0003K:\u0000\u000B\u000E1L\"\u0011\u0006!9\u0011\t3\u0017\u001D ,\u0001_ 0L7\u0001\u0006!9B^9\u0017\u0004<.\u0003J3E\u001C**\u0016@8\u0002\u001Co8\u0010F;E\t\u0012H$\u0011\u0006,2\u0007Z\u0005\u0000E9\n\u0002\n\u0011G7\u0015; \u0019\u0010@2\nBH\"E\n!*\u0010Pv\u000B\u0006@%\u0015\u0003.'/F2\u0000\u0010\u0003D4\u000C\n!*-J5\t\u001A<7\rG\n\u000FF\"\u000C\u0000!\u001C\u000E\\$\n\u0011G7\u0015; \u0019\u0010@2\u000B\u000BG \u0000\u001D;\u0013\r\\%\u0000\t\u0010H8\u0002\n\n0\u0006k\u00101L\"\u0011\u0006!9\u0011\t?\u000BO:-\u0007\u0013\u0010\u0011G7\u0015.!9\u000EL%K\u001C.(\u0007M\t\u0006L4\u0010\u0008\u000B,\u0003^\u000B\u0001F8\u0003\u0006=3'Q?\u0011\u000C\u0006L4\u0010\u0008\u0000(\u0007[:\u0004\u0016\n\u0011G7\u0015.!9\u000EL%\u000C\u0011F#\u000B\u000B\n0\u0003K:\u0000\u000B\t\u0014@3\u0012<#1\u0016Z\u000B\u0006@%\u0015\u0003.'/F2\u0000\t\u000FH.3\u000E#+\u0007k\u001C7Z?\u000B\u0008o*\nLv\u0006\u000E\";\u0010Hv\u0008\u0000+;Be\u0019*$\u000E\n\u0002X\t\t\u000F@83\u000E#+\u0007h\u0014,Fv\u0007\u000E<;BZ3\u0011\u001B&0\u0005Zv\u0004\u001Bo\n\u000EH4\u0000\u0003\u00187\u0006]>\t\u0018F9\u0008#*(\u0007E\u0008\u0003\\\"\n<.(\u0007\n\u0004\\:\t\u001C,,\u0007L8\t\u000FH.3\u000E#+\u0007h\u0008\u000FH.,\u001B*3\u0011\u0007\u0006L:\u0004\u0016\u0002-\t\u000E@;\u000C\u001B\u00027\u000Ch\u0014,Fv\u0010\u001C*,BZ3\u0011\u001B&0\u0005Zv\u0004\u001Bo\n\u0010L8\u0001\n=\u0013\rM3\u000B\u0001E7\u0008\u001F\u0019?\u000E\\3\u0016\u0013\u0014@3\u0012\n=m\u0006\u0007&\u0017\u0000?;\u0010]?\u0000\u001C\u0007\u0011A9\u0012)?-\n\u0001H;\u0000\u001D.\u0013\rM3\t\u0018F9\u0008#*(\u0007E\u001D+N8\n\u001D&0\u0005\t\"\r\no1\u000EMv\u0017\n!:\u0007[v\u0008\u0000+;B&!H;\u0000\u001D.~\u000FF2\u0000O4n\u001F\t?\u0016O<;\u0016\t?\u000BO;6\u0007\t%\u0000\u001B;7\u000CN%\u0008\u0014@1\u000B\n;*\u0007\u000C\u0001F8\u0003\u0006=3!E9\u0016\n\u0008\u0016F9\t\u001B&.\u0011\u000E\u0001F:\n\u001D\r2\u000BG2(\u0000+;\u0004\u0005[?\u0001\t\u0010H8\u0002\n\n0\u0006h\u000B\u0011F0\u0011<'?\u0006F!\u0016\u0014,Fv\u0007\u000E<;BZ3\u0011\u001B&0\u0005Zv\u0004\u001Bo\u000B\u0011F0\u0011<'?\u0006F!\u0016";
                dataLength = data.length();
                chunkLength = '\n';
                position = -1;
                key = 53;
                continue;
            }
            break;
        }
        strings = decoded;
        settingsFileName = strings[182];
        useAltLimits      = false;
        showHints         = false;
        lockedView        = false;
        autoRotate        = false;
        smoothing         = true;
        fullscreenMode    = Application.fullscreenMode;
        vsyncEnabled      = Application.vsyncEnabled;
        antiAliasing      = Application.antiAliasing;
        shadowsEnabled    = Application.shadowsEnabled;
        reflectionsEnabled = Application.reflectionsEnabled;
        bloomEnabled       = Application.bloomEnabled;
        motionBlur         = Application.motionBlur;
        depthOfField       = Application.depthOfField;
        fogEnabled         = Application.fogEnabled;
        particleEffects    = Application.particleEffects;
        invertMouse        = Application.invertMouse;
        cursorLocked       = Application.cursorLocked;
        tooltipsEnabled    = Application.tooltipsEnabled;
        soundEnabled       = Application.soundEnabled;
        musicEnabled       = Application.musicEnabled;
        subtitlesEnabled   = Application.subtitlesEnabled;
        colorBlindMode     = Application.colorBlindMode;
        highContrast       = Application.highContrast;
        autoSaveEnabled    = Application.autoSaveEnabled;
        gridVisible        = Application.gridVisible;
        rulersVisible     = true;
        snapToGrid        = true;
        confirmExit       = true;
        renderQuality     = Quality.HIGH;
        showFps           = true;
        vignetteEnabled   = true;
        wireframeView     = DisplayOptions.wireframeView;
        smoothCamera      = true;
        compassVisible    = false;
        lodEnabled        = true;
        softShadows       = true;
        ambientOcclusion  = true;
        debugOverlay      = false;
        profilerVisible   = false;
        frameLimiter      = true;
        limitMinA         = 50;
        limitMinB         = 12;
        limitMaxA         = 100;
        limitMaxB         = 20;
        autoRepeat        = false;
        hiddenLayers      = false;
        snapAngles        = false;
        clampValues       = true;
        confirmClose      = true;
        legacyInput       = false;
        offsetY           = 0.0f;
        unitSystem        = LengthUnit.METRE;
        rangeStartA       = 0;
        rangeEndA         = 255;
        rangeStartB       = 0;
        rangeEndB         = 255;
        sensitivityX      = 0.0f;
        sensitivityY      = 0.0f;
        zoomX             = 1.0f;
        zoomY             = 1.0f;
        zoomLevel         = 1.0f;
        cameraMode        = CameraMode.LOOKAT;
        rangeArray        = new int[]{rangeStartA, rangeEndA, rangeStartB, rangeEndB};
        gainArray         = new float[]{sensitivityX, zoomX, zoomLevel};
        sensitivityArray  = new float[]{sensitivityY, zoomY};
        hideCursor        = false;
        delayMs           = 500;
        cameraDistance    = 1.6f;
        fieldOfView       = 25.0f;
        debugDraw         = false;
    }
}
