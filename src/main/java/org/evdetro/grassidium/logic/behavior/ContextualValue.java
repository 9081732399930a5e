package org.evdetro.grassidium.logic.behavior;

/**
 * Functional interface for values that can change dynamically based on block state or world condition.
 */
@FunctionalInterface
public interface ContextualValue<T> {
    /**
     * Calculates the dynamic value based on the given context and base value.
     * @param ctx The behavior context.
     * @param base The base/default value defined in Properties.
     * @return The calculated value.
     */
    T get(BehaviorContext ctx, T base);
}
