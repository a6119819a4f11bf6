/*
 * Declares the Room database behind the lookup cache, listing its seven entity tables and exposing
 * CacheDao for all reads and writes; Room generates the concrete subclass.
 */
package br.com.welvitor.encounter.room.database

import androidx.room.Database
import androidx.room.RoomDatabase

import br.com.welvitor.encounter.room.dao.CacheDao
import br.com.welvitor.encounter.room.entity.BrandModel
import br.com.welvitor.encounter.room.entity.City
import br.com.welvitor.encounter.room.entity.Color
import br.com.welvitor.encounter.room.entity.EncounterAction
import br.com.welvitor.encounter.room.entity.Neighborhood
import br.com.welvitor.encounter.room.entity.Street
import br.com.welvitor.encounter.room.entity.Type

/**
 * Raising the version after an entity changes needs a migration or Room fails on open;
 * exportSchema false writes no schema file.
 */
@Database(
    entities = [
        BrandModel::class,
        City::class,
        Color::class,
        EncounterAction::class,
        Type::class,
        Street::class,
        Neighborhood::class
    ],
    version = 1,
    exportSchema = false
)
abstract class CacheDatabase: RoomDatabase() {
    abstract fun cacheDao(): CacheDao
}
