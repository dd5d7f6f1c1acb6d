/*
 * Hooks a transfer handler into REI's recipe transfer chain. With a container screen open that has
 * pullable storage, an actual crafting transfer sends a pull request for the display's inputs.
 * When REI calls the handler without actually crafting, the display is only recorded in ReiCompat
 * for the hotkey pull.
 */
package com.example.examplemod.rei;

import com.example.examplemod.client.PullRequestSender;
import com.example.examplemod.transfer.ContainerItemPuller;

import me.shedaniel.rei.api.client.plugins.REIClientPlugin;
import me.shedaniel.rei.api.client.registry.transfer.TransferHandler;
import me.shedaniel.rei.api.client.registry.transfer.TransferHandlerRegistry;
import me.shedaniel.rei.api.common.display.Display;
import me.shedaniel.rei.forge.REIPluginClient;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;

/**
 * REI端接入：以{@link TransferHandler}接入REI的配方转移链。
 * 实际合成时发送拉取请求；否则只录入显示，供热键拉取使用。
 */
@REIPluginClient
public class ReiPullPlugin implements REIClientPlugin {

    @Override
    public void registerTransferHandlers(TransferHandlerRegistry registry) {
        // One handler instance serves every display and keeps no state of its own.
        registry.register(new PullTransferHandler());
    }

    public static class PullTransferHandler implements TransferHandler {
        @Override
        public Result handle(Context context) {
            Player player = Minecraft.getInstance().player;
            if (player == null) return Result.createNotApplicable();
            // 没有打开容器界面：不适用
            if (context.getContainerScreen() == null) return Result.createNotApplicable();

            // 当前容器没有可拉取的存储：不适用
            if (!ContainerItemPuller.hasPullableStorage(player.containerMenu, player)) {
                // Not applicable leaves the transfer to REI's other registered handlers.
                return Result.createNotApplicable();
            }

            Display display = context.getDisplay();
            // 没有物品输入的配方：跳过
            if (display == null || !ReiCompat.hasItemInputs(display)) return Result.createNotApplicable();

            // 非实际合成：只录入显示
            if (!context.isActuallyCrafting()) {
                ReiCompat.recordSeen(display);
                // Probing calls still report success and block further handling, so the display
                // counts as seen for one second and no other handler claims it.
                return Result.createSuccessful().blocksFurtherHandling();
            }

            PullRequestSender.send(ReiCompat.extractInputs(display),
                    ReiCompat.extractOutputCount(display),
                    PullRequestSender.resolveMode(context.isStackedCrafting()));
            return Result.createSuccessful().blocksFurtherHandling();
        }
    }
}
