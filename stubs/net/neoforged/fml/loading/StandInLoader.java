// Stand-in for the mod loader (FML) and the game host around it. It finds the mods on the class path (the roots that
// hold META-INF/neoforge.mods.toml) and their classes by annotation; constructs each @Mod class with its mod bus and
// ModContainer; registers the @EventBusSubscriber classes on the game bus; posts the registration, payload and key
// mapping events on the mod buses; and hands the plugin classes to the recipe viewers that the host loads. As the host
// it makes the level and the player (one server player, joined to the client's local player), opens menus and
// screens, holds and presses keys, clicks, draws frames and ticks.
package net.neoforged.fml.loading;

import com.mojang.blaze3d.platform.InputConstants;

import dev.emi.emi.api.EmiEntrypoint;
import dev.emi.emi.api.EmiPlugin;
import dev.emi.emi.screen.EmiScreenManager;

import java.io.IOException;
import java.io.InputStream;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import me.shedaniel.rei.api.client.REIRuntime;
import me.shedaniel.rei.api.client.plugins.REIClientPlugin;
import me.shedaniel.rei.forge.REIPluginClient;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.library.runtime.JeiRuntime;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class StandInLoader {
    public static final String JEI = "jei";
    public static final String REI = "roughlyenoughitems";
    public static final String EMI = "emi";

    public final List<ModContainer> mods = new ArrayList<>();
    public final List<KeyMapping> keyMappings = new ArrayList<>();
    public final Level level = new Level();
    public final ServerPlayer serverPlayer = new ServerPlayer(level);
    public final LocalPlayer player = new LocalPlayer(level, serverPlayer.getInventory());
    private int nextContainerId = 1;

    private StandInLoader() {
    }

    /**
     * Loads the mods found on the class path, with the given recipe viewers' mod ids loaded beside them; configs are
     * read from gameDir/config.
     */
    public static StandInLoader start(Path gameDir, String... viewers) {
        StandInLoader host = new StandInLoader();
        Minecraft.getInstance().player = host.player;
        PacketDistributor.connect(host.serverPlayer);
        List<Class<?>> classes = findModClasses();

        Set<String> loaded = new HashSet<>(Set.of("minecraft", "neoforge"));
        loaded.addAll(List.of(viewers));
        classes.stream().map(c -> c.getAnnotation(Mod.class)).filter(m -> m != null).forEach(m -> loaded.add(m.value()));
        ModList.get().setLoaded(loaded);

        for (Class<?> c : classes) {
            EventBusSubscriber subscriber = c.getAnnotation(EventBusSubscriber.class);
            if (subscriber != null && List.of(subscriber.value()).contains(Dist.CLIENT)) {
                NeoForge.EVENT_BUS.register(c);
            }
        }
        for (Class<?> c : classes) {
            Mod mod = c.getAnnotation(Mod.class);
            if (mod != null) {
                host.construct(c, mod.value(), gameDir);
            }
        }
        for (ModContainer container : host.mods) {
            container.getEventBus().post(new RegisterEvent());
        }
        for (ModContainer container : host.mods) {
            container.getEventBus().post(new RegisterPayloadHandlersEvent());
            container.getEventBus().post(new RegisterKeyMappingsEvent(host.keyMappings));
        }

        if (loaded.contains(JEI)) {
            JeiRuntime.start(instances(classes, JeiPlugin.class, IModPlugin.class));
        }
        if (loaded.contains(REI)) {
            REIRuntime.start(instances(classes, REIPluginClient.class, REIClientPlugin.class));
        }
        if (loaded.contains(EMI)) {
            EmiScreenManager.start(instances(classes, EmiEntrypoint.class, EmiPlugin.class));
        }
        return host;
    }

    private void construct(Class<?> modClass, String modId, Path gameDir) {
        ModContainer container = new ModContainer(modId, BusBuilder.builder().build(), gameDir);
        mods.add(container);
        try (InputStream lang = modClass.getClassLoader().getResourceAsStream("assets/" + modId + "/lang/en_us.json")) {
            if (lang != null) {
                Component.loadLanguage(lang);
            }
            modClass.getConstructor(IEventBus.class, ModContainer.class).newInstance(container.getEventBus(), container);
        } catch (ReflectiveOperationException | IOException e) {
            throw new IllegalStateException("Failed to construct mod " + modId, e);
        }
    }

    private static <T> List<T> instances(List<Class<?>> classes, Class<? extends java.lang.annotation.Annotation> marker,
            Class<T> type) {
        List<T> out = new ArrayList<>();
        for (Class<?> c : classes) {
            if (c.isAnnotationPresent(marker)) {
                try {
                    out.add(type.cast(c.getConstructor().newInstance()));
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Failed to construct plugin " + c.getName(), e);
                }
            }
        }
        return out;
    }

    /** Every class under each class-path root that holds META-INF/neoforge.mods.toml. */
    private static List<Class<?>> findModClasses() {
        ClassLoader loader = StandInLoader.class.getClassLoader();
        List<Class<?>> classes = new ArrayList<>();
        try {
            for (URL url : java.util.Collections.list(loader.getResources("META-INF/neoforge.mods.toml"))) {
                List<String> names = new ArrayList<>();
                if (url.getProtocol().equals("jar")) {
                    try (JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile()) {
                        jar.stream().map(e -> e.getName()).forEach(names::add);
                    }
                } else {
                    Path root = Path.of(url.toURI()).getParent().getParent();
                    try (Stream<Path> files = Files.walk(root)) {
                        files.map(p -> root.relativize(p).toString().replace('\\', '/')).forEach(names::add);
                    }
                }
                for (String name : names) {
                    if (name.endsWith(".class") && !name.contains("module-info")) {
                        classes.add(Class.forName(name.substring(0, name.length() - 6).replace('/', '.'), false, loader));
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Failed to scan the mods", e);
        }
        return classes;
    }

    /** A client tick: the game time moves on and ClientTickEvent.Post is posted. */
    public void tick() {
        level.tickTime();
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }

    /** Opens a menu for the player on both sides, with its container screen. */
    public <T extends AbstractContainerMenu> T open(T menu) {
        serverPlayer.containerMenu = menu;
        player.containerMenu = menu;
        Minecraft.getInstance().setScreen(new AbstractContainerScreen<>(menu));
        return menu;
    }

    /** Opens a 27-slot chest holding the given stacks, from its first slot on. */
    public ChestMenu openChest(ItemStack... contents) {
        SimpleContainer chest = new SimpleContainer(27);
        for (int i = 0; i < contents.length; i++) {
            chest.setItem(i, contents[i]);
        }
        return open(new ChestMenu(MenuType.GENERIC_9x3, nextContainerId++, player.getInventory(), chest));
    }

    /** Opens a screen over the current one, as a viewer does. */
    public <S extends Screen> S showScreen(S screen) {
        Minecraft.getInstance().setScreen(screen);
        return screen;
    }

    public void holdKey(int keyCode, boolean down) {
        InputConstants.setKeyDown(keyCode, down);
    }

    /** Moves the mouse to a point in GUI-scaled pixels. */
    public void moveMouse(int guiX, int guiY) {
        Minecraft mc = Minecraft.getInstance();
        mc.mouseHandler.setPos(guiX * (double) mc.getWindow().getScreenWidth() / mc.getWindow().getGuiScaledWidth(),
                guiY * (double) mc.getWindow().getScreenHeight() / mc.getWindow().getGuiScaledHeight());
    }

    /** Presses a key on the open screen; true when a listener consumed it. */
    public boolean pressKey(int keyCode) {
        return post(new ScreenEvent.KeyPressed.Pre(Minecraft.getInstance().screen, keyCode, 0, 0));
    }

    /** Clicks on the open screen; true when a listener consumed it. */
    public boolean click(int x, int y, int button) {
        return post(new ScreenEvent.MouseButtonPressed.Pre(Minecraft.getInstance().screen, x, y, button));
    }

    private boolean post(Event event) {
        NeoForge.EVENT_BUS.post(event);
        return event instanceof net.neoforged.bus.api.ICancellableEvent c && c.isCanceled();
    }

    /** Draws a frame: the open screen and its Post event, or the HUD when no screen is open. */
    public GuiGraphics render() {
        Minecraft mc = Minecraft.getInstance();
        GuiGraphics graphics = new GuiGraphics();
        if (mc.screen == null) {
            NeoForge.EVENT_BUS.post(new RenderGuiEvent.Post(graphics));
        } else {
            mc.screen.render(graphics, mc.guiMouseX(), mc.guiMouseY());
            NeoForge.EVENT_BUS.post(new ScreenEvent.Render.Post(mc.screen, graphics, mc.guiMouseX(), mc.guiMouseY()));
        }
        return graphics;
    }
}
