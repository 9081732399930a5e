// Stand-in for NeoForge's ModConfigSpec: settings in commented groups, each with a comment, a default and a range,
// kept in a TOML file through NightConfig. A value missing from the file or out of range is set to its default.
package net.neoforged.neoforge.common;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;

public class ModConfigSpec {
	private final Map<List<String>, String> groupComments;
	private final List<ConfigValue<?>> values;

	private ModConfigSpec(Map<List<String>, String> groupComments, List<ConfigValue<?>> values) {
		this.groupComments = groupComments;
		this.values = values;
	}

	/**
	 * Reads the file, puts each setting's default where its value is missing or invalid, and saves the file with
	 * the comments.
	 */
	public void load(Path file) {
		try (CommentedFileConfig config = CommentedFileConfig.builder(file, TomlFormat.instance())
				.preserveInsertionOrder().sync().build()) {
			config.load();
			for (ConfigValue<?> value : values) value.load(config);
			groupComments.forEach(config::setComment);
			config.save();
		}
	}

	public static class Builder {
		private final List<String> group = new ArrayList<>();
		private final Map<List<String>, String> groupComments = new LinkedHashMap<>();
		private final List<ConfigValue<?>> values = new ArrayList<>();
		private String comment;

		public Builder comment(String comment) {
			this.comment = comment;
			return this;
		}

		public Builder push(String name) {
			group.add(name);
			groupComments.put(List.copyOf(group), comment);
			comment = null;
			return this;
		}

		public Builder pop() {
			group.remove(group.size() - 1);
			return this;
		}

		public BooleanValue define(String name, boolean defaultValue) {
			return add(new BooleanValue(path(name), comment, defaultValue));
		}

		public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
			return add(new DoubleValue(path(name), comment, defaultValue, min, max));
		}

		public IntValue defineInRange(String name, int defaultValue, int min, int max) {
			return add(new IntValue(path(name), comment, defaultValue, min, max));
		}

		public ModConfigSpec build() {
			return new ModConfigSpec(groupComments, values);
		}

		private List<String> path(String name) {
			List<String> path = new ArrayList<>(group);
			path.add(name);
			return path;
		}

		private <V extends ConfigValue<?>> V add(V value) {
			values.add(value);
			comment = null;
			return value;
		}
	}

	/**
	 * One setting; read turns what the file holds into its value, or null when that is not valid.
	 */
	public static class ConfigValue<T> {
		private final List<String> path;
		private final String comment;
		private final T defaultValue;
		private final Function<Object, T> read;
		private T value;

		ConfigValue(List<String> path, String comment, T defaultValue, Function<Object, T> read) {
			this.path = path;
			this.comment = comment;
			this.defaultValue = defaultValue;
			this.read = read;
		}

		void load(CommentedConfig config) {
			value = read.apply(config.get(path));
			if (value == null) config.set(path, value = defaultValue);
			config.setComment(path, comment);
		}

		public T get() {
			return value;
		}
	}

	public static class BooleanValue extends ConfigValue<Boolean> {
		BooleanValue(List<String> path, String comment, boolean defaultValue) {
			super(path, comment, defaultValue, value -> value instanceof Boolean b ? b : null);
		}
	}

	public static class DoubleValue extends ConfigValue<Double> {
		DoubleValue(List<String> path, String comment, double defaultValue, double min, double max) {
			super(path, comment, defaultValue, value -> value instanceof Number n && n.doubleValue() >= min
					&& n.doubleValue() <= max ? n.doubleValue() : null);
		}
	}

	public static class IntValue extends ConfigValue<Integer> {
		IntValue(List<String> path, String comment, int defaultValue, int min, int max) {
			super(path, comment, defaultValue, value -> value instanceof Integer n && n >= min && n <= max ? n : null);
		}
	}
}
