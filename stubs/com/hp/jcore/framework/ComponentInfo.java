/*
 * Stand-in for the description the component server hands a component at start-up, which is not
 * available here. The components only pass it on.
 */
package com.hp.jcore.framework;

public class ComponentInfo
{
}
