/*
 * A single-method contract for turning an object into a value of type Dest.
 */
package com.altevia.gfb.entities;

public interface Mapper<Dest> {
    Dest map();
}
