/*
 * Realm module that registers every model class of this library for the shared configuration.
 */
package com.dratelor.retail.dbcache;

import io.realm.annotations.RealmModule;

@RealmModule(library = true, allClasses = true)
public class MyLibraryModule {
}
