/*
 * Draws an extra pull button beside each recipe card on JEI recipe screens, and sends a pull
 * request when the button is left-clicked or the pull key is pressed over a card. Cards are found
 * by reflectively walking the screen's object graph for JEI recipe layout drawables. They are
 * deduplicated by bounds, and each is given a button placed from JEI's own "+" area. Rendering
 * reuses the card list for up to 100 ms per screen, while the click and key handlers always
 * rescan. Both input handlers run at highest priority and cancel the event when they act.
 */
package com.example.examplemod.jei;

import com.example.examplemod.Config;
import com.example.examplemod.ExampleMod;
import com.example.examplemod.client.ModKeyMappings;
import com.example.examplemod.client.PullRequestSender;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.Rect2i;
import net.minecraft.network.chat.Component;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ScreenEvent;

@EventBusSubscriber(modid = "pullsenoughitems", value = Dist.CLIENT)
public class PullRecipeButtonOverlay {
	/**
	 * Per-class list of instance fields, including inherited ones, already made accessible; it is
	 * filled once per class and shared by every scan.
	 */
	private static final Map<Class<?>, List<Field>> FIELD_CACHE = new ConcurrentHashMap<>();
	private static final long CACHE_MS = 100;

	/**
	 * Render-side cache written by getCards: the screen it was built for (compared by identity),
	 * the build time, and the cards.
	 */
	private static Screen cachedScreen;
	private static long cachedAt;
	private static List<CardView> cachedCards = List.of();

	/**
	 * The drawable is kept so inputs and output count are read at trigger time; pullButton is the
	 * final rectangle, after config offsets.
	 */
	private record CardView(Object drawable, Rect2i bounds, Rect2i pullButton) {
	}

	private static boolean isJeiRecipeScreen(Screen screen) {
		if (screen == null || !JeiCompat.isJeiLoaded()) {
			return false;
		}
		String n = screen.getClass().getName();
		// A screen counts as a JEI recipe screen only by its class name: it must be in JEI's
		// package and contain "recipe" in any case.
		return n.startsWith("mezz.jei.") && n.toLowerCase().contains("recipe");
	}

	@SubscribeEvent
	public static void onScreenRenderPost(ScreenEvent.Render.Post event) {
		Screen screen = event.getScreen();
		if (!isJeiRecipeScreen(screen)) {
			return;
		}

		GuiGraphics g = event.getGuiGraphics();
		int mouseX = event.getMouseX();
		int mouseY = event.getMouseY();
		boolean anyHovered = false;
		Font font = Minecraft.getInstance().font;

		for (CardView card : getCards(screen, false)) {
			Rect2i b = card.pullButton();
			boolean hovered = inside(b, mouseX, mouseY);
			anyHovered |= hovered;

			g.pose().pushPose();
			// Moves the button forward in depth so it is drawn in front of what the screen already
			// rendered.
			g.pose().translate(0, 0, 450);

			int bg = hovered ? 0xFF4A85E8 : 0xFF323232;
			int light = hovered ? 0xFF8AB4F8 : 0xFF8B8B8B;
			int dark = hovered ? 0xFF1E3A8A : 0xFF141414;
			int x = b.getX();
			int y = b.getY();
			int w = b.getWidth();
			int h = b.getHeight();
			// A bevel: the full background first, then 1-pixel light top and left edges and dark
			// bottom and right edges over it.
			g.fill(x, y, x + w, y + h, bg);
			g.fill(x, y, x + w, y + 1, light);
			g.fill(x, y, x + 1, y + h, light);
			g.fill(x, y + h - 1, x + w, y + h, dark);
			g.fill(x + w - 1, y, x + w, y + h, dark);

			String symbol = Config.BUTTON_SYMBOL.get();
			if (symbol == null || symbol.isEmpty()) {
				symbol = "P";
			}
			// Centres the symbol with a 1-pixel nudge; for a 13-wide button and a 5-wide glyph, tx
			// = x + (13 - 5) / 2 + 1 = x + 5.
			int tx = x + (w - font.width(symbol)) / 2 + 1;
			int ty = y + (h - font.lineHeight) / 2 + 1;
			g.drawString(font, symbol, tx, ty, hovered ? 0xFFFFA0 : 0xFFFFFF, true);

			g.pose().popPose();
		}

		// The tooltip is drawn once after all buttons, at a greater depth so it covers them.
		if (anyHovered) {
			g.pose().pushPose();
			g.pose().translate(0, 0, 500);
			g.renderTooltip(font,
					Component.translatable("tooltip.pullsenoughitems.pull_button"), mouseX, mouseY);
			g.pose().popPose();
		}
	}

	@SubscribeEvent(priority = EventPriority.HIGHEST)
	public static void onScreenMouseClicked(ScreenEvent.MouseButtonPressed.Pre event) {
		// Only the primary (left) button triggers a pull.
		if (event.getButton() != 0) {
			return;
		}

		Screen screen = event.getScreen();
		if (!isJeiRecipeScreen(screen)) {
			return;
		}

		int mx = (int) event.getMouseX();
		int my = (int) event.getMouseY();
		// A fresh scan is used so the click is tested against the current layout, not a cached
		// one.
		for (CardView card : getCards(screen, true)) {
			if (inside(card.pullButton(), mx, my)) {
				trigger(card);
				event.setCanceled(true);
				return;
			}
		}
	}

	@SubscribeEvent(priority = EventPriority.HIGHEST)
	public static void onScreenKeyPressed(ScreenEvent.KeyPressed.Pre event) {
		Screen screen = event.getScreen();
		if (!isJeiRecipeScreen(screen)) {
			return;
		}
		if (!ModKeyMappings.PULL_RECIPE_KEY.matches(event.getKeyCode(), event.getScanCode())) {
			return;
		}
		// Let typing in JEI's search field pass through.
		if (JeiCompat.isSearchFocused()) {
			return;
		}

		// Key events carry no pointer position, so the current scaled mouse position is read
		// separately.
		int mx = PullRequestSender.scaledMouseX();
		int my = PullRequestSender.scaledMouseY();
		List<CardView> cards = getCards(screen, true);
		CardView target = null;
		for (CardView card : cards) {
			// Either the card or its button counts as hovered, and the first card in scan order
			// wins.
			if (inside(card.bounds(), mx, my) || inside(card.pullButton(), mx, my)) {
				target = card;
				break;
			}
		}
		// A single displayed recipe is pullable without being hovered.
		if (target == null && cards.size() == 1) {
			target = cards.getFirst();
		}
		if (target == null) {
			return;
		}

		// Consume the key even when the cooldown blocks the pull.
		event.setCanceled(true);
		if (PullRequestSender.keyCooldownOk()) {
			trigger(target);
		}
	}

	private static void trigger(CardView card) {
		// Always uses the non-max mode, unlike the JEI "+" handler, which passes maxTransfer.
		PullRequestSender.send(JeiCompat.extractJeiInputs(card.drawable()),
				JeiCompat.getJeiOutputCount(card.drawable()), PullRequestSender.resolveMode(false));
	}

	/**
	 * Half-open test: with X 10 and width 13, x from 10 to 22 is inside and 23 is not.
	 */
	private static boolean inside(Rect2i r, int x, int y) {
		return x >= r.getX() && x < r.getX() + r.getWidth()
				&& y >= r.getY() && y < r.getY() + r.getHeight();
	}

	/**
	 * Strict overlap test, so rectangles that only share an edge do not intersect.
	 */
	private static boolean intersects(Rect2i a, Rect2i b) {
		return a.getX() < b.getX() + b.getWidth() && a.getX() + a.getWidth() > b.getX()
				&& a.getY() < b.getY() + b.getHeight() && a.getY() + a.getHeight() > b.getY();
	}

	private static List<CardView> getCards(Screen screen, boolean fresh) {
		long now = Util.getMillis();
		// The cache is used only for non-fresh calls on the same screen within CACHE_MS.
		if (!fresh && screen == cachedScreen && now - cachedAt < CACHE_MS) {
			return cachedCards;
		}

		List<CardView> result = new ArrayList<>();
		try {
			// Identity-based so objects with custom equals are still told apart, which also stops
			// cycles.
			Set<Object> visited = Collections.newSetFromMap(new IdentityHashMap<>());
			List<Object> found = new ArrayList<>();
			scan(screen, visited, found, 0);

			Set<String> seen = new HashSet<>();
			for (Object o : found) {
				Rect2i bounds = JeiCompat.getJeiRecipeBounds(o);
				// Skips bounds narrower than 20 or shorter than 14.
				if (bounds == null || bounds.getWidth() < 20 || bounds.getHeight() < 14) {
					continue;
				}
				// The same card reached through two paths yields one button, because the key is
				// its geometry.
				String key = bounds.getX() + ":" + bounds.getY() + ":" + bounds.getWidth() + ":" + bounds.getHeight();
				if (!seen.add(key)) {
					continue;
				}
				Rect2i plus = JeiCompat.getJeiTransferButtonArea(o);
				// No slot areas are reported, so in practice the only occupied area is the "+"
				// button.
				List<Rect2i> occupied = new ArrayList<>(JeiCompat.getJeiSlotAreas(o));
				if (plus != null) {
					occupied.add(plus);
				}
				result.add(new CardView(o, bounds, computeButton(bounds, plus, occupied)));
			}
		} catch (Throwable t) {
			// After a failure, the cards found so far are still returned and cached.
			ExampleMod.LOGGER.debug("PEI: failed to scan JEI recipe cards", t);
		}

		// Fresh scans also refresh the cache, so the next render reuses them.
		cachedScreen = screen;
		cachedAt = now;
		cachedCards = result;
		return result;
	}

	/**
	 * Places the pull button next to JEI's "+" button: above it, then to its
	 * left, then to its right. The first spot that overlaps nothing occupied
	 * wins; if all overlap, the first spot is used. The configured offsets are
	 * applied last.
	 */
	private static Rect2i computeButton(Rect2i card, Rect2i plus, List<Rect2i> occupied) {
		// Example: a 10x10 "+" at (100,50) gives candidates (100,38), (88,50) and (112,50), each
		// 10x10.
		int w;
		int h;
		List<Rect2i> candidates = new ArrayList<>();
		if (plus != null) {
			w = plus.getWidth();
			h = plus.getHeight();
			int px = plus.getX();
			int py = plus.getY();
			candidates.add(new Rect2i(px, py - h - 2, w, h));
			candidates.add(new Rect2i(px - w - 2, py, w, h));
			candidates.add(new Rect2i(px + plus.getWidth() + 2, py, w, h));
		} else {
			// Without a "+" button, sit just right of the card, aligned to its
			// bottom edge.
			w = 13;
			h = 13;
			candidates.add(new Rect2i(card.getX() + card.getWidth() + 2,
					card.getY() + card.getHeight() - h, w, h));
		}

		// If every candidate clashes, the first one is kept.
		Rect2i chosen = candidates.getFirst();
		for (Rect2i c : candidates) {
			boolean clash = false;
			for (Rect2i occ : occupied) {
				if (intersects(c, occ)) {
					clash = true;
					break;
				}
			}
			if (!clash) {
				chosen = c;
				break;
			}
		}

		// Offsets are added after the clash test, so they can move the button onto an occupied
		// area.
		return new Rect2i(
				chosen.getX() + Config.BUTTON_X_OFFSET.get(),
				chosen.getY() + Config.BUTTON_Y_OFFSET.get(),
				chosen.getWidth(),
				chosen.getHeight());
	}

	private static void scan(Object obj, Set<Object> visited, List<Object> found, int depth) {
		// Stops at null, below four levels of nesting, or at an object already visited.
		if (obj == null || depth > 4 || !visited.add(obj)) {
			return;
		}
		// Drawables are collected but not entered; the screen itself is excluded so its fields are
		// still scanned.
		if (!(obj instanceof Screen) && JeiCompat.isJeiRecipeDrawable(obj)) {
			found.add(obj);
			return;
		}
		if (obj instanceof Iterable<?> it) {
			// At most 200 elements are visited per collection, map or array.
			int n = 0;
			for (Object e : it) {
				if (++n > 200) {
					break;
				}
				scan(e, visited, found, depth + 1);
			}
			return;
		}
		if (obj instanceof Map<?, ?> map) {
			int n = 0;
			for (Map.Entry<?, ?> e : map.entrySet()) {
				if (++n > 200) {
					break;
				}
				// Both keys and values are scanned.
				scan(e.getKey(), visited, found, depth + 1);
				scan(e.getValue(), visited, found, depth + 1);
			}
			return;
		}
		if (obj instanceof Object[] arr) {
			for (int i = 0; i < Math.min(arr.length, 200); i++) {
				scan(arr[i], visited, found, depth + 1);
			}
			return;
		}

		Class<?> clazz = obj.getClass();
		String cn = clazz.getName();
		// Do not reflect into JDK, library or heavy vanilla classes.
		if (cn.startsWith("java.") || cn.startsWith("jdk.") || cn.startsWith("sun.")
				|| cn.startsWith("com.mojang.") || cn.startsWith("org.joml.")
				|| cn.startsWith("it.unimi.dsi.fastutil.")
				|| cn.startsWith("net.minecraft.client.Minecraft")
				|| cn.startsWith("net.minecraft.client.renderer.")
				|| cn.startsWith("net.minecraft.world.level.")) {
			return;
		}

		// Every instance field, inherited ones included, is read; a field that cannot be read is
		// skipped.
		for (Field f : fields(clazz)) {
			try {
				Object val = f.get(obj);
				if (val != null) {
					scan(val, visited, found, depth + 1);
				}
			} catch (Throwable ignored) {
			}
		}
	}

	private static List<Field> fields(Class<?> clazz) {
		return FIELD_CACHE.computeIfAbsent(clazz, c -> {
			List<Field> out = new ArrayList<>();
			// Walks the superclasses up to Object, leaving out static fields and any field that
			// setAccessible rejects.
			for (Class<?> cur = c; cur != null && cur != Object.class; cur = cur.getSuperclass()) {
				for (Field f : cur.getDeclaredFields()) {
					if (Modifier.isStatic(f.getModifiers())) {
						continue;
					}
					try {
						f.setAccessible(true);
						out.add(f);
					} catch (Throwable ignored) {
					}
				}
			}
			return out;
		});
	}
}
