// Stand-in for REI's @REIPluginClient: marks a client plugin class that REI constructs and calls.
package me.shedaniel.rei.forge;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface REIPluginClient {
}
