/*
 * Builds one jar group, two root packages and three items, then records item dependencies. It
 * derives package dependencies from them and prints the result twice to standard output, first as
 * an indented text dump and then as XML.
 */
import cdc.deps.DAnalysis;
import cdc.deps.DAnalysisDebug;
import cdc.deps.DGroup;
import cdc.deps.DItem;
import cdc.deps.DPackage;
import cdc.deps.io.xml.DAnalysisXmlWriter;

import java.io.IOException;

/**
 * Builds a small analysis, derives its package dependencies and prints its debug dump and XML.
 */
public class DAnalysisExample {
    public static void main(String[] args) throws IOException {
        final DAnalysis analysis = new DAnalysis();
        final DGroup jar = analysis.createGroup("app.jar", null);
        final DPackage model = analysis.createPackage("app.model", jar, null);
        final DPackage ui = analysis.createPackage("app.ui", jar, null);
        final DItem user = analysis.createItem("app.model.User", jar, model);
        final DItem role = analysis.createItem("app.model.Role", jar, model);
        final DItem view = analysis.createItem("app.ui.UserView", jar, ui);
        analysis.addPrimitiveDependency(user, role);
        analysis.addPrimitiveDependency(view, user);
        // The repeated pair reuses the first dependency, so view to user ends with PRIMITIVE=2
        // instead of gaining a second entry.
        analysis.addPrimitiveDependency(view, user);
        // Only view to user crosses packages, giving app.ui to app.model with DERIVED=1. User to
        // role stays inside app.model and adds nothing.
        analysis.createPackageDerivedDependencies();

        DAnalysisDebug.print(analysis, System.out);
        DAnalysisXmlWriter.write(analysis, System.out);
    }
}
