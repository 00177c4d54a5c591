/*
 * Declares an empty final class with no fields, methods or constructor of its own.
 */
package com.caltadex.haikyu;

final public class EmptyMarker {
}
