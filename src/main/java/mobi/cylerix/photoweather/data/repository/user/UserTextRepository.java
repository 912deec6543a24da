/*
 * Keeps a set of recently entered text strings and accepts new ones.
 */
package mobi.cylerix.photoweather.data.repository.user;

import java.util.Set;

public interface UserTextRepository {

    Set<String> get();

    void add(String str);

}
