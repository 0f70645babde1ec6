/** Replacement for the maker's image-loader library (not served): the engine that performs a load. */
package com.dalsaria.library.imageLoader;

public interface ImageLoaderStrategy<T> {
    void load(T options);
}
