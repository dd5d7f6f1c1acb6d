/*
 * Declares the mod's client settings as a NeoForge config spec. Each static field registers one
 * named value on the shared builder, and SPEC is built from it after every value is defined. Other
 * classes read the values through get().
 */
package com.example.examplemod;

import net.neoforged.neoforge.common.ModConfigSpec;

// Uma classe de configuração minimalista.
public class Config {
    /**
     * Shared by every define call below and used only while the class initializes.
     */
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    public static final ModConfigSpec.BooleanValue ENABLE_TOP_NOTIFICATION = BUILDER
            .comment("Exibir banner de notificação no topo da tela quando itens forem puxados")
            .define("enableTopNotification", true);

    public static final ModConfigSpec.IntValue NOTIFICATION_Y_OFFSET = BUILDER
            .comment("Posição Y (altura em pixels) do banner de notificação no topo da tela")
            .defineInRange("notificationYOffset", 10, 0, 200);

    /**
     * The overlay converts this at 50 ms per tick, so the default 60 gives a 3000 ms banner and
     * the range spans 1000 to 10000 ms.
     */
    public static final ModConfigSpec.IntValue NOTIFICATION_DURATION = BUILDER
            .comment("Duração do banner de notificação na tela (em ticks, 20 ticks = 1 segundo)")
            .defineInRange("notificationDuration", 60, 20, 200);

    public static final ModConfigSpec.BooleanValue ENABLE_SOUND_EFFECTS = BUILDER
            .comment("Tocar efeitos sonoros de feedback ao puxar itens")
            .define("enableSoundEffects", true);

    public static final ModConfigSpec.DoubleValue SOUND_VOLUME = BUILDER
            .comment("Volume dos efeitos sonoros (0.0 a 1.0)")
            .defineInRange("soundVolume", 0.7, 0.0, 1.0);

    public static final ModConfigSpec.ConfigValue<String> BUTTON_SYMBOL = BUILDER
            .comment("Símbolo ou texto desenhado no botão [P] (ex: 'P', '↓' ou '+')")
            .define("buttonSymbol", "P");

    public static final ModConfigSpec.IntValue BUTTON_X_OFFSET = BUILDER
            .comment("Ajuste fino horizontal (offset X) do botão [P]")
            .defineInRange("buttonXOffset", 0, -50, 50);

    public static final ModConfigSpec.IntValue BUTTON_Y_OFFSET = BUILDER
            .comment("Ajuste fino vertical (offset Y) do botão [P]")
            .defineInRange("buttonYOffset", 0, -50, 50);
    
    /**
     * Must stay after every define: static fields initialize in textual order, so a value declared
     * below this line would be missing from the built spec.
     */
    public static final ModConfigSpec SPEC = BUILDER.build();
}
