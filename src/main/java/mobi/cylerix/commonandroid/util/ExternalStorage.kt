package mobi.cylerix.commonandroid.util

import android.content.Context
import android.os.Environment
import java.io.File
import java.io.IOException

class ExternalStorage {

    /**
     * @return публичная директория
     */
    fun getPublicDir(): File = Environment.getExternalStorageDirectory()

    /**
     * @param type тип (public folder)
     * @return публичная директория
     */
    fun getPublicDir(type: String): File = Environment.getExternalStoragePublicDirectory(type)

    /**
     * @return приватная директория
     */
    fun getPrivateDir(context: Context): File? = context.getExternalFilesDir(null)

    /**
     * @param type private folder
     * @return приватная директория, либо внутренняя папка приложения, если она недоступна
     */
    fun getPrivateDir(context: Context, type: String): File {
        // Falls back to internal filesDir when getExternalFilesDir returns null, so the result is
        // never null.
        return context.getExternalFilesDir(type) ?: context.filesDir
    }

    /**
     * Получить файл в папке.
     * Если директория не существует, то создает ее.
     * Произойдет исключение, если не удалось создать.
     * @param pathname папка
     * @param name имя файла
     * @return файл
     */
    @Throws(IOException::class)
    fun getFile(pathname: String, name: String): File {
        // The directory and the file are created only when the directory is missing. If the
        // directory already exists, the returned File may not exist on disk. A failed create
        // throws IOException without a message.
        val path = File(pathname)
        if (!path.exists()) {
            if (!path.mkdirs()) throw IOException()
            val file = File(path, name)
            if (!file.exists() && !file.createNewFile()) throw IOException()
        }
        return File(path, name)
    }

    /**
     * Получить файл в папке.
     * Если директория не существует, то создает ее.
     * Произойдет исключение, если не удалось создать.
     * @param path папка
     * @param name имя файла
     * @return файл
     */
    @Throws(IOException::class)
    fun getFile(path: File, name: String): File {
        if (!path.exists()) {
            if (!path.mkdirs()) throw IOException()
            val file = File(path, name)
            if (!file.exists() && !file.createNewFile()) throw IOException()
        }
        return File(path, name)
    }
}
