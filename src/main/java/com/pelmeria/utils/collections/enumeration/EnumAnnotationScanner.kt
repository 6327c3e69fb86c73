/*
 * Builds, once at construction, a table from each EnumProduct productId to a map from uppercased
 * serverName to value, read from the static Enum fields of annotated classes. Classes sharing a
 * productId are merged, with earlier ones winning, and getRegisteredEnumMapping only looks up this
 * table.
 */
package com.pelmeria.utils.collections.enumeration

import com.pelmeria.utils.componentfactory.ProductNotFoundException
import com.pelmeria.utils.reflect.AnnotationScanner
import java.lang.reflect.Field
import java.lang.reflect.Modifier

class EnumAnnotationScanner(annotationScanner: AnnotationScanner) {

  private val lookup = annotationScanner.getClassesWithAnnotations(EnumProduct::class.java)
      .map { enumFactoryClass ->
          val enumProduct: EnumProduct = enumFactoryClass.declaredAnnotations[0] as EnumProduct
          val productId = enumProduct.productId.java
          val enumMapping = getStaticFields(enumFactoryClass)
              .mapNotNull { it.get(null) as? Enum }
              .map { it.serverName.uppercase() to it }
              .toMap()
          productId to enumMapping
      }
      .groupBy(
          keySelector = { it.first },
          valueTransform = { it.second },
      ).mapValues { (_, multipleMaps) ->
          // Mappings registered first take precedence over later ones
          val accumulateMap = mutableMapOf<String, Enum>()
          for (currentMap in multipleMaps) {
              currentMap.forEach { (key, value) -> accumulateMap.putIfAbsent(key, value) }
          }
          accumulateMap.toMap()
      }


    fun getRegisteredEnumMapping(productId: Class<*>): Map<String, *> {
        // An unknown productId throws instead of yielding an empty map.
        return lookup[productId] ?: throw ProductNotFoundException(productId)
    }

    private fun getStaticFields(clazz: Class<*>): List<Field> {
        return clazz.declaredFields
            .filter { Modifier.isStatic(it.modifiers) }
            .onEach { it.isAccessible = true }
            .filter { it.name != "Companion" }
    }
}
