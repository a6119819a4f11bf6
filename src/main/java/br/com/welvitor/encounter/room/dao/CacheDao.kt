/*
 * Room access object for the lookup cache: one insert call stores all seven entity lists together,
 * and a query per table reads each list back or deletes a table's rows, all as suspend functions.
 */
package br.com.welvitor.encounter.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import br.com.welvitor.encounter.room.entity.BrandModel
import br.com.welvitor.encounter.room.entity.City
import br.com.welvitor.encounter.room.entity.Color
import br.com.welvitor.encounter.room.entity.EncounterAction
import br.com.welvitor.encounter.room.entity.Neighborhood
import br.com.welvitor.encounter.room.entity.Street
import br.com.welvitor.encounter.room.entity.Type

@Dao
interface CacheDao {

    /**
     * REPLACE overwrites any row whose primary key already exists, so inserting a refreshed list
     * updates rows instead of failing; City's key is name plus district, so one name in two
     * districts stays as two rows.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertCache(
        brandModels: List<BrandModel>,
        cities: List<City>,
        colors: List<Color>,
        actions: List<EncounterAction>,
        types: List<Type>,
        streets: List<Street>,
        neighborhoods: List<Neighborhood>
    )

    @Query("SELECT * FROM brand_model")
    suspend fun getBrandModels(): List<BrandModel>

    @Query("SELECT * FROM city")
    suspend fun getCities(): List<City>

    @Query("SELECT * FROM color")
    suspend fun getColors(): List<Color>

    @Query("SELECT * FROM encounter_action")
    suspend fun getEncounterActions(): List<EncounterAction>

    @Query("SELECT * FROM type")
    suspend fun getTypes(): List<Type>

    @Query("SELECT * FROM street")
    suspend fun getStreets(): List<Street>

    @Query("SELECT * FROM neighborhood")
    suspend fun getNeighborhoods(): List<Neighborhood>

    /**
     * An insert never removes rows missing from a newer list, so a table is emptied only through
     * these clear queries.
     */
    @Query("DELETE from brand_model")
    suspend fun clearBrandModels()

    @Query("DELETE from city")
    suspend fun clearCities()

    @Query("DELETE from color")
    suspend fun clearColors()

    @Query("DELETE from type")
    suspend fun clearTypes()

    @Query("DELETE from street")
    suspend fun clearStreets()

    @Query("DELETE from neighborhood")
    suspend fun clearNeighborhoods()
}
