package com.library.module.binding;

import androidx.databinding.library.baseAdapters.DataBinderMapperImpl;

/**
 * Mapper of the library module. It has no data-bound layouts, so, like the base adapters' mapper,
 * it binds nothing and leaves every layout to the other mappers.
 */
public class LibraryBinderMapper extends DataBinderMapperImpl {
}
