// Stand-in for FML's ModContainer: a loaded mod's info, its event bus, its configs and its extension points.
package net.neoforged.fml;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;
import net.neoforged.neoforgespi.language.IModInfo;

public class ModContainer {
	private final IModInfo modInfo;
	private final IEventBus eventBus;
	final List<ModConfig> configs = new ArrayList<>();
	private final Map<Class<?>, Object> extensions = new HashMap<>();

	ModContainer(IModInfo modInfo, IEventBus eventBus) {
		this.modInfo = modInfo;
		this.eventBus = eventBus;
	}

	public IModInfo getModInfo() {
		return modInfo;
	}

	public IEventBus getEventBus() {
		return eventBus;
	}

	/**
	 * This only adds the config to a list; NeoForge also registers it with its config tracker.
	 */
	public void registerConfig(ModConfig.Type type, ModConfigSpec spec) {
		String fileName = modInfo.getModId() + "-" + type.name().toLowerCase(Locale.ROOT) + ".toml";
		configs.add(new ModConfig(type, spec, fileName));
	}

	public <T> void registerExtensionPoint(Class<T> point, T extension) {
		extensions.put(point, extension);
	}

	public <T> Optional<T> getCustomExtension(Class<T> point) {
		return Optional.ofNullable(point.cast(extensions.get(point)));
	}
}
