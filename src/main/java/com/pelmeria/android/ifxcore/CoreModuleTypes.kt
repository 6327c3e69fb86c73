/*
 * Maps annotation classes to the classes that carry them, read from a text index resource on the
 * classpath. The init block starts loading on an unconfined coroutine, and the parse runs on the
 * IO dispatcher. Until setLoaded swaps waitUntilLoaded for a no-op, getAnnotatedTypes blocks. Type
 * names are kept as strings and turned into KClass values lazily, once per annotation.
 */
package com.pelmeria.android.ifxcore

import java.io.InputStream
import java.io.InputStreamReader
import kotlin.io.readLines
import kotlin.io.use
import kotlin.reflect.KClass
import kotlin.reflect.jvm.jvmName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object CoreModuleTypes {

        /**
         * Resolved classes are filled on demand and guarded by synchronizing on this map.
         */
        private val typesByAnnotation : MutableMap<KClass<out Annotation>, List<KClass<out Any>>> = mutableMapOf()
        // replaced by a no-op once the reflections index has been loaded
        @Volatile
        private var waitUntilLoaded: () -> Unit = CoreModuleTypes::waitUntilLoadedImpl

    private val typesByAnnotationAsString: MutableMap<String, List<String>> = mutableMapOf()

    init {
        CoroutineScope(Dispatchers.Unconfined).launch {
            val classLoader = javaClass.classLoader!!
            // When the resource is absent, the elvis still calls setLoaded, so callers do not wait
            // forever.
            classLoader.getResourceAsStream("META-INF/ifxcore-android.reflections")?.use {
                load(it)
            } ?: setLoaded()
        }
    }

    // each block is an annotation name followed by its type names, ended by an empty line
    suspend fun load(inputStream: InputStream) {
        withContext(Dispatchers.IO) {
            val lines = InputStreamReader(inputStream).readLines()
            val lineIter = lines.iterator()
            // Lines "A", "X", "Y", "", "B", "Z" give A→[X, Y] and B→[Z]. A last block without a
            // trailing blank line ends when the iterator runs out.
            while (lineIter.hasNext()) {
                    val annotationName = lineIter.next()
                    val typeNames = parseAnnotatedTypes(lineIter)
                    typesByAnnotationAsString[annotationName] = typeNames
            }
            setLoaded()

        }
    }

     fun setLoaded() {
        waitUntilLoaded = {}
    }

    private fun waitUntilLoadedImpl() {
        // Polls every 10 ms until setLoaded has replaced the field's value.
        while (waitUntilLoaded == CoreModuleTypes::waitUntilLoadedImpl) {
           Thread.sleep(10)
        }
    }

    @Throws(ClassNotFoundException::class)
    fun getAnnotatedTypes(annotationType: KClass<out Annotation>): List<KClass<out Any>> {
        waitUntilLoaded()
        synchronized(typesByAnnotation) {
            var cachedTypes = typesByAnnotation[annotationType]
            if(cachedTypes == null) {
                val annotationName = annotationType.jvmName
                // An annotation missing from the index yields an empty list, which is cached too.
                // If Class.forName throws for a listed name, nothing is cached.
                val typeNames = typesByAnnotationAsString[annotationName] ?: emptyList()

                cachedTypes = typeNames
                    .map { Class.forName(it).kotlin }
                typesByAnnotation[annotationType] = cachedTypes
            }
            return cachedTypes
        }
    }

    private fun parseAnnotatedTypes(lineIter: Iterator<String>): List<String> {
        val typeNames : MutableList<String> = mutableListOf()
        while (lineIter.hasNext()) {
            val line = lineIter.next()
            if(line.isEmpty())
                break
            typeNames.add(line)
        }
        return typeNames
    }


}
