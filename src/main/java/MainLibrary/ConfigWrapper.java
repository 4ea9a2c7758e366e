/*
 * Loads a properties file once and parses values on demand as floats. timeUnit is read eagerly as
 * a long, and every key ending in -radius is copied into receptorStateConfig as a Float.
 */
package MainLibrary;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

// Settings of one run, read from a properties file
public class ConfigWrapper {
	Properties p = new Properties();
	public long timeUnit;
	// "<type>-radius" -> receptor radius (Float)
	public Map receptorStateConfig = new HashMap();

	public ConfigWrapper(String file) throws IOException {
		try (Reader r = new FileReader(file)) {
			p.load(r);
		}
		// If timeUnit is missing, getProperty returns null and trim throws NullPointerException,
		// so construction fails; get fails the same way for any missing key.
		timeUnit = Long.parseLong(p.getProperty("timeUnit").trim());
		for (String k : p.stringPropertyNames())
			if (k.endsWith("-radius")) receptorStateConfig.put(k, get(k));
	}

	public float get(String key) {
		return Float.parseFloat(p.getProperty(key).trim());
	}
}
