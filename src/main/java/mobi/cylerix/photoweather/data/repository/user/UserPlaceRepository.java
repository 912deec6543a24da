/*
 * Keeps a set of recently entered place names and accepts new ones.
 */
package mobi.cylerix.photoweather.data.repository.user;

import java.util.Set;

public interface UserPlaceRepository {

    Set<String> get();

    void add(String place);

}
