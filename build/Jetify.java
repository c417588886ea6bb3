/*
 * Runs Jetifier's processor, built from Jetifier's default config, over one file mapping: the file
 * named by the first argument is rewritten into the file named by the second.
 */
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import java.io.File;
import java.util.Collections;

/**
 * Build step: rewrites an AAR built on the old support library (uCrop) to AndroidX, as Gradle's
 * android.enableJetifier does. Arguments: the input AAR and the output AAR.
 */
public class Jetify {
    public static void main(String[] args) {
        Processor processor = Processor.Companion.createProcessor3(
                ConfigParser.INSTANCE.loadDefaultConfig(), false, false, true, false, true, null);
        // Both arguments are required; with fewer, the args access throws here, after the
        // processor has already been built.
        processor.transform(Collections.singleton(new FileMapping(new File(args[0]), new File(args[1]))), false);
    }
}
