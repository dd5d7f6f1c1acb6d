// Stand-in for EMI's EmiPlugin: the call that EMI makes on a plugin.
package dev.emi.emi.api;

public interface EmiPlugin {
    void register(EmiRegistry registry);
}
