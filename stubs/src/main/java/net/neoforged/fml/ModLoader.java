// Stand-in for FML's mod loading: reads META-INF/neoforge.mods.toml, finds the @Mod class and the
// @EventBusSubscriber classes by reading the mod's class files with ASM (so that no class, a mixin least of all, is
// loaded for it), constructs the mod, registers the subscribers on its bus and loads its configs.
package net.neoforged.fml;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforgespi.language.IModInfo;
import org.apache.maven.artifact.versioning.ArtifactVersion;
import org.apache.maven.artifact.versioning.DefaultArtifactVersion;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;

public class ModLoader {
	public static final String MODS_TOML = "META-INF/neoforge.mods.toml";

	private record ModInfo(String getModId, String getDisplayName, ArtifactVersion getVersion) implements IModInfo {
	}

	public static Config readModsToml() throws IOException {
		try (InputStream in = ClassLoader.getSystemResourceAsStream(MODS_TOML)) {
			return new TomlParser().parse(in);
		}
	}

	/**
	 * Loads the mod on the given side, its configs kept in gameDir/config.
	 */
	public static ModContainer load(Dist dist, Path gameDir) throws Exception {
		FMLEnvironment.dist = dist;
		// Only the first entry under mods is loaded; FML loads each mod the file declares.
		Config mod = readModsToml().<List<Config>>get("mods").get(0);
		IEventBus bus = BusBuilder.builder().build();
		ModContainer container = new ModContainer(new ModInfo(mod.get("modId"), mod.get("displayName"),
				new DefaultArtifactVersion(mod.get("version"))), bus);

		Class<?> modClass = null;
		List<Class<?>> subscribers = new ArrayList<>();
		Path root = Path.of(ClassLoader.getSystemResource(MODS_TOML).toURI()).getParent().getParent();
		try (Stream<Path> files = Files.walk(root)) {
			for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
				ClassNode node = new ClassNode();
				new ClassReader(Files.readAllBytes(file)).accept(node, ClassReader.SKIP_CODE);
				if (node.visibleAnnotations == null) continue;
				String name = Type.getObjectType(node.name).getClassName();
				for (AnnotationNode annotation : node.visibleAnnotations) {
					if (annotation.desc.equals(Type.getDescriptor(Mod.class))) modClass = Class.forName(name);
					// Every subscriber is registered whatever side its annotation names; FML
					// registers only those for the running side.
					if (annotation.desc.equals(Type.getDescriptor(EventBusSubscriber.class))) subscribers.add(Class.forName(name));
				}
			}
		}

		Constructor<?> constructor = modClass.getConstructors()[0];
		// Any parameter other than the bus or container gets the side; FML rejects a type it does
		// not support.
		constructor.newInstance(Arrays.stream(constructor.getParameterTypes())
				.map(type -> type == IEventBus.class ? bus : type == ModContainer.class ? container : dist).toArray());
		for (Class<?> subscriber : subscribers) bus.register(subscriber);

		Files.createDirectories(gameDir.resolve("config"));
		for (ModConfig config : container.configs) {
			config.spec().load(gameDir.resolve("config").resolve(config.fileName()));
			bus.post(new ModConfigEvent.Loading());
		}
		return container;
	}
}
