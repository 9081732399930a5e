package org.evdetro.grassidium.logic.behavior;

import net.minecraft.world.level.block.DoublePlantBlock;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;

/**
 * Handler for tall/double plants like Tall Grass, Large Fern, and tall flowers.
 */
public class DoublePlantBehavior extends SimplePlantBehavior {
    public DoublePlantBehavior(Properties properties) {
        super(properties);
    }

    /**
     * For double plants, interaction for growth is restricted to the bottom block.
     * Note: Spreading logic also starts from the bottom half in SimplePlantBehavior via ctx.pos().
     */
    @Override
    public void tick(BehaviorContext ctx) {
        // Only the lower half rolls, so a two-block plant gets one chance per tick instead of two,
        // and spread offsets are measured from its base. The hasProperty guard lets blocks without
        // HALF tick normally.
        if (ctx.state().hasProperty(DoublePlantBlock.HALF) &&
                ctx.state().getValue(DoublePlantBlock.HALF) == DoubleBlockHalf.UPPER) {
            return;
        }
        super.tick(ctx);
    }

    /**
     * This is a no-op, so growth rolls still happen but change nothing.
     */
    @Override
    protected void tryGrowTall(BehaviorContext ctx) {
        // Double plants cannot grow taller than 2 blocks in Vanilla.
    }
}
