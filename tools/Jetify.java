import com.android.tools.build.jetifier.core.config.Config;
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import java.io.File;
import java.util.Set;

/**
 * Rewrites a pre-AndroidX AAR (android.support.* references) to AndroidX, as the Android
 * Gradle plugin's jetifier does, with Google's jetifier-processor (from Maven).
 * Usage: java -cp 'target/tools/jetifier/*' tools/Jetify.java in.aar out.aar
 */
public class Jetify {
  public static void main(String[] args) {
    Config config = ConfigParser.INSTANCE.loadDefaultConfig();
    Processor processor = Processor.Companion.createProcessor3(config,
        /* reversedMode */ false, /* rewritingSupportLib */ false,
        /* useFallbackIfTypeIsMissing */ true, /* allowAmbiguousPackages */ false,
        /* stripSignatures */ false, /* dataBindingVersion */ null);
    processor.transform2(Set.of(new FileMapping(new File(args[0]), new File(args[1]))),
        /* copyUnmodifiedLibsAlso */ true, /* skipLibsWithAndroidXReferences */ false);
  }
}
