/*
 * Mixin on BlockBehaviour that lets blocks with a registered PlantBehavior take part in random
 * ticking. Both injections run before the vanilla method body, do nothing while
 * Config.enableSpread is off, and look up the block in BehaviorRegistry.
 */
package org.evdetro.grassidium.mixin;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;

import org.evdetro.grassidium.Config;
import org.evdetro.grassidium.logic.behavior.BehaviorContext;
import org.evdetro.grassidium.logic.behavior.BehaviorRegistry;
import org.evdetro.grassidium.logic.behavior.PlantBehavior;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(BlockBehaviour.class)
public abstract class BlockBehaviourMixin {
    @Inject(method = "isRandomlyTicking", at = @At("HEAD"), cancellable = true)
    private void grassidium$isRandomlyTicking(BlockState state, CallbackInfoReturnable<Boolean> cir) {
        if (!Config.enableSpread) return;
        // Only forces true; an unregistered block keeps whatever the vanilla method returns.
        if (BehaviorRegistry.get(state.getBlock()) != null) cir.setReturnValue(true);
    }

    @Inject(method = "randomTick", at = @At("HEAD"), cancellable = true)
    private void grassidium$randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random, CallbackInfo ci) {
        if (!Config.enableSpread) return;
        PlantBehavior behavior = BehaviorRegistry.get(state.getBlock());
        // Blocks with no registered behavior fall through to the unchanged vanilla randomTick.
        if (behavior != null) {
            // Only the lower half of a two-block plant runs the behavior
            if (state.hasProperty(BlockStateProperties.DOUBLE_BLOCK_HALF)
                    && state.getValue(BlockStateProperties.DOUBLE_BLOCK_HALF) == DoubleBlockHalf.UPPER) {
                // Cancelling skips both the behavior and the vanilla random tick for the upper
                // half, so a two-block plant is processed once per tick.
                ci.cancel();
                return;
            }

            // The callback is not cancelled here, so vanilla randomTick still runs after the
            // behavior.
            behavior.tick(new BehaviorContext(level, pos, state, random));
        }
    }
}
