package com.dalsaria.launcher.ui.necessary.adapter;

import com.dalsaria.launcher.ui.base.list.FilteredListAdapter;
import com.dalsaria.launcher.ui.necessary.vm.AppVm;

/**
 * The apps of one category row. AppTypeViewHolder registers a holder per AppVm type (1000
 * recommended, 1001 list); items of any other type are dropped by setList.
 */
public class AppAdapter extends FilteredListAdapter<AppVm> {
}
