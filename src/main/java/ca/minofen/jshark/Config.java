/*
 * Loads settings from a YAML file in the working directory as flat Properties, or returns null
 * when that file is absent; main prints one key as a check.
 */
package ca.minofen.jshark;

import java.util.Properties;

import org.springframework.beans.factory.config.YamlPropertiesFactoryBean;
import org.springframework.core.io.FileSystemResource;
import org.springframework.core.io.Resource;

public final class Config {
    private static final String yamlConfigPath = "config.yaml";

    public static void main(String[] args) {
        Properties config = getConfig();
        if (config != null) System.out.println(config.getProperty("tshark.tshark_path"));
        else System.out.println("No configuration found!");
    }

    public static Properties getConfig() {
        // The path is relative, so it resolves against the working directory, and callers must
        // handle the null return.
        if (!new FileSystemResource(yamlConfigPath).exists()) {
            System.out.println("No configuration file found at " + yamlConfigPath);
            return null;
        }
        YamlPropertiesFactoryBean yamlFactory = new YamlPropertiesFactoryBean();
        yamlFactory.setResources(new Resource[]{new FileSystemResource(yamlConfigPath)});
        // Nested YAML keys are flattened into dotted names, so tshark: tshark_path: becomes
        // "tshark.tshark_path".
        return yamlFactory.getObject();
    }

    private Config() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }
}
