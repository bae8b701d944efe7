package iec.desertmonster;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric never loads javax.* classes in its sandbox, but the J2ME stand-in in stubs/ extends
 * Android's classes and must see the sandbox's Android: this runner loads its packages there.
 */
public class GameTestRunner extends RobolectricTestRunner {

	public GameTestRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		// Starts from the default configuration and keeps all of it except shouldAcquire.
		InstrumentationConfiguration.Builder b = new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method));
		return new InstrumentationConfiguration(b.classNameTranslations, b.interceptedMethods, b.instrumentedPackages,
				b.instrumentedClasses, b.classesToNotAcquire, b.packagesToNotAcquire, b.classesToNotInstrument,
				b.packagesToNotInstrument, b.classesToNotInstrumentRegex) {
			@Override
			public boolean shouldAcquire(String name) {
				// Acquired classes are loaded by the sandbox's class loader, so they link to its
				// Android classes. Only these three javax.microedition packages are added; all
				// other names follow the default rules.
				return name.startsWith("javax.microedition.midlet.") || name.startsWith("javax.microedition.lcdui.")
						|| name.startsWith("javax.microedition.rms.") || super.shouldAcquire(name);
			}
		};
	}
}
