// Stand-in for Fabric Loader's Mixin setup: a Java agent applying mixin configs with SpongePowered Mixin; a failed transform fails the class load.
package net.fabricmc.loader.impl;

import com.llamalad7.mixinextras.MixinExtrasBootstrap;
import java.io.*;
import java.lang.instrument.*;
import java.net.URL;
import java.security.ProtectionDomain;
import java.util.*;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.launch.platform.container.*;
import org.spongepowered.asm.logging.*;
import org.spongepowered.asm.mixin.*;
import org.spongepowered.asm.mixin.transformer.*;
import org.spongepowered.asm.service.*;
import org.spongepowered.asm.util.IConsumer;

/**
 * Fabric Loader applies mixins while its own Knot class loader defines game classes. This agent
 * instead transforms classes as the JVM loads them, skipping classes from the bootstrap loader and
 * every package prefix in SKIP.
 */
public final class MixinAgent implements ClassFileTransformer {
	private static final String[] SKIP = {"java/", "javax/", "jdk/", "sun/", "com/sun/", "org/spongepowered/",
			"org/objectweb/asm/", "com/llamalad7/", "net/fabricmc/loader/"};
	private static IConsumer<MixinEnvironment.Phase> phase;
	private final IMixinTransformer mixin;

	private MixinAgent(IMixinTransformer mixin) { this.mixin = mixin; }

	public static void premain(String args, Instrumentation inst) {
		MixinBootstrap.init();
		MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
		FabricLoaderImpl.INSTANCE.mixinConfigs().forEach(Mixins::addConfiguration);
		phase.accept(MixinEnvironment.Phase.DEFAULT);
		IMixinTransformer transformer = ((Service) MixinService.getService()).transformer();
		MixinExtrasBootstrap.init();
		inst.addTransformer(new MixinAgent(transformer));
	}

	@Override
	public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
		if (loader == null || name == null) return null;
		for (String prefix : SKIP) if (name.startsWith(prefix)) return null;
		try {
			byte[] out = mixin.transformClassBytes(name.replace('/', '.'), name.replace('/', '.'), bytes);
			return out == bytes ? null : out;
		} catch (Throwable t) {
			System.err.println("Mixin transformation of " + name + " failed");
			t.printStackTrace();
			// The JVM ignores an exception thrown out of a transformer and loads the untransformed
			// bytes. Returning four bytes that are no class file makes the definition fail
			// instead.
			return new byte[4];
		}
	}

	public static final class Service extends MixinServiceAbstract implements IClassProvider, IClassBytecodeProvider {
		private static final ClassLoader CL = ClassLoader.getSystemClassLoader();

		IMixinTransformer transformer() { return getInternal(IMixinTransformerFactory.class).createTransformer(); }
		@Override public String getName() { return "Fabric stand-in"; }
		@Override public boolean isValid() { return true; }
		@Override public IClassProvider getClassProvider() { return this; }
		@Override public IClassBytecodeProvider getBytecodeProvider() { return this; }
		@Override public ITransformerProvider getTransformerProvider() { return null; }
		@Override public IClassTracker getClassTracker() { return null; }
		@Override public IMixinAuditTrail getAuditTrail() { return null; }
		@Override public Collection<String> getPlatformAgents() { return List.of(); }
		@Override public IContainerHandle getPrimaryContainer() { return new ContainerHandleVirtual(getName()); }
		@Override public InputStream getResourceAsStream(String name) { return CL.getResourceAsStream(name); }
		@Override protected ILogger createLogger(String name) { return new LoggerAdapterJava(name); }
		@Override public URL[] getClassPath() { return new URL[0]; }
		@Override public Class<?> findClass(String name) throws ClassNotFoundException { return Class.forName(name, true, CL); }
		@Override public Class<?> findClass(String name, boolean init) throws ClassNotFoundException { return Class.forName(name, init, CL); }
		@Override public Class<?> findAgentClass(String name, boolean init) throws ClassNotFoundException { return Class.forName(name, init, CL); }
		@Override public ClassNode getClassNode(String name) throws ClassNotFoundException, IOException { return getClassNode(name, true, 0); }
		@Override public ClassNode getClassNode(String name, boolean run) throws ClassNotFoundException, IOException { return getClassNode(name, run, 0); }

		@Override
		public void wire(MixinEnvironment.Phase initial, IConsumer<MixinEnvironment.Phase> setter) {
			super.wire(initial, setter);
			phase = setter;
		}

		@Override
		public ClassNode getClassNode(String name, boolean run, int flags) throws ClassNotFoundException, IOException {
			try (InputStream in = CL.getResourceAsStream(name.replace('.', '/') + ".class")) {
				if (in == null) throw new ClassNotFoundException(name);
				ClassNode node = new ClassNode();
				new ClassReader(in).accept(node, flags);
				return node;
			}
		}
	}

	public static final class Properties implements IGlobalPropertyService {
		private final Map<IPropertyKey, Object> map = new HashMap<>();

		record Key(String name) implements IPropertyKey {}

		@Override public IPropertyKey resolveKey(String name) { return new Key(name); }
		@SuppressWarnings("unchecked") @Override public <T> T getProperty(IPropertyKey key) { return (T) map.get(key); }
		@Override public void setProperty(IPropertyKey key, Object value) { map.put(key, value); }
		@SuppressWarnings("unchecked") @Override public <T> T getProperty(IPropertyKey key, T def) { return (T) map.getOrDefault(key, def); }
		@Override public String getPropertyString(IPropertyKey key, String def) { Object v = map.get(key); return v == null ? def : v.toString(); }
	}
}
