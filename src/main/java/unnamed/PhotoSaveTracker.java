/*
 * Reports photo saves as statistics events. The module "Image", point "savePhoto" is registered
 * once with two dimensions when the class loads. commitSave fills those dimensions and commits an
 * empty measure set from inside a task. Both steps return silently when the STATISTICS artifact is
 * missing, and they swallow any Throwable from the statistics calls. Each method, including the
 * task's run, can be taken over by its $surgeonFlag dispatch.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.statistics.Statistics;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

/**
 * 保存图片的数据打点
 */
public class PhotoSaveTracker {
    private static transient ISurgeon $surgeonFlag;

    private final static String MODULE = "Image";
    private final static String MONITOR_POINT = "savePhoto";

    private final static String DIMENSION_PRIVATE_STORAGE = "private_storage";
    private final static String DIMENSION_PHOTO_DIR = "photo_dir";

    static {
        // Runs when the class loads, so registration happens before the first commitSave call in
        // this class.
        register();
    }

    public static void register() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-453927276")) {
            surgeon.surgeon$dispatch("-453927276", new Object[0]);
            return;
        }
        // Without the artifact, nothing is registered and no error is raised.
        Statistics statistics = (Statistics) Doraemon.getArtifact("STATISTICS");
        if (statistics == null) {
            return;
        }
        try {
            MeasureSet measures = MeasureSet.create();
            DimensionSet dimensions = DimensionSet.create();
            dimensions.addDimension(DIMENSION_PRIVATE_STORAGE);
            dimensions.addDimension(DIMENSION_PHOTO_DIR);
            // Registers both dimensions with an empty measure set; any Throwable here is ignored.
            statistics.register(MODULE, MONITOR_POINT, dimensions, measures);
        } catch (Throwable e) {
        }
    }

    public static void commitSave(final boolean privateStorage, final String photoDir) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-638753890")) {
            surgeon.surgeon$dispatch("-638753890", new Object[]{privateStorage, photoDir});
            return;
        }
        // The commit itself happens inside the Runnable handed to the "SavePhotoTrack" task.
        ToastUtils3.createTask("SavePhotoTrack").start(new Runnable() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void run() {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "2085628789")) {
                    surgeon.surgeon$dispatch("2085628789", new Object[]{this});
                    return;
                }
                // The artifact is looked up again when the task runs, not captured from register.
                Statistics statistics = (Statistics) Doraemon.getArtifact("STATISTICS");
                if (statistics == null) {
                    return;
                }
                DimensionValueSet dimensions = DimensionValueSet.create();
                // privateStorage is stored as the text "true" or "false".
                dimensions.setValue(DIMENSION_PRIVATE_STORAGE, String.valueOf(privateStorage));
                // photo_dir is left unset when the directory is null or empty.
                if (!TextUtils.isEmpty(photoDir)) {
                    dimensions.setValue(DIMENSION_PHOTO_DIR, photoDir);
                }

                MeasureValueSet measures = MeasureValueSet.create();
                try {
                    statistics.commit(MODULE, MONITOR_POINT, dimensions, measures);
                } catch (Throwable e) {
                }
            }
        });
    }
}
