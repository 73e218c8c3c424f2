/*
 * Chooses the concrete loop class for each kind of Domino source: view entry collections and
 * navigators give view loops, while entry collections, document collections and a set of document
 * ids give document loops. maxItems is passed on to the loop, except for the id set, which takes
 * database data instead.
 */
package lotus.domino.taglib;

import java.util.HashSet;

import lotus.domino.DocumentCollection;
import lotus.domino.ViewEntryCollection;
import lotus.domino.ViewNavigator;

public class LoopFactory {
    static ViewLoop createViewLoop(ViewEntryCollection collection, int maxItems) {
        return new ViewCollectionViewLoop(collection, maxItems);
    }

    static ViewLoop createViewLoop(ViewNavigator navigator, int maxItems) {
        return new ViewNavigatorViewLoop(navigator, maxItems);
    }

    static DocLoop createDocLoop(ViewEntryCollection collection, int maxItems) {
        return new ViewCollectionDocLoop(collection, maxItems);
    }

    static DocLoop createDocLoop(DocumentCollection collection, int maxItems) {
        return new DocCollectionDocLoop(collection, maxItems);
    }

    static DocLoop createDocLoop(HashSet unids, DbData dbData) {
        return new UnidSetDocLoop(unids, dbData);
    }
}
