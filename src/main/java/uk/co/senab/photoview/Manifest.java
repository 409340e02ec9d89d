/*
 * Declares an empty final class with no fields or methods.
 */
package uk.co.senab.photoview;

public final class Manifest {
}
