/*
 * Empty class; it declares no fields, constructors or methods.
 */
package org.EvdaTia;

public class Time
{
}
