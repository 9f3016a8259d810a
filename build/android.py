#!/usr/bin/env python3
"""Android build step that Maven runs in generate-sources: android.py <basedir> <target>.

Maven puts no AAR on a class path, so each AAR that the dependency plugin copied (target/aar/main
and target/aar/test) is unpacked here: its classes.jar and libs/*.jar go into target/classes (main)
or target/test-classes (test). Then Debian's aapt makes R for the app and for every library package
from the app's res/ and each main AAR's res/, and the resources apk, with the assets, that
Robolectric reads (src/test/resources/com/android/tools/test_config.properties).
"""
import glob
import os
import re
import subprocess
import sys
import zipfile

FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
basedir, target = sys.argv[1], sys.argv[2]


def unpack(kind, classes):
    """Unpacks each AAR of a kind; gives the res folders and the packages of the AARs."""
    res, packages = [], []
    for aar in sorted(glob.glob(os.path.join(target, "aar", kind, "**", "*.aar"), recursive=True)):
        out = os.path.join(target, "aar-unpacked", os.path.relpath(aar, os.path.join(target, "aar"))[:-4])
        with zipfile.ZipFile(aar) as archive:
            archive.extractall(out)
        for jar in [os.path.join(out, "classes.jar")] + glob.glob(os.path.join(out, "libs", "*.jar")):
            if os.path.isfile(jar):
                with zipfile.ZipFile(jar) as archive:
                    archive.extractall(classes)
        if os.path.isdir(os.path.join(out, "res")):
            res.append(os.path.join(out, "res"))
        with open(os.path.join(out, "AndroidManifest.xml"), encoding="utf-8") as manifest:
            packages.append(re.search(r'package="([^"]+)"', manifest.read()).group(1))
    return res, packages


unpack("test", os.path.join(target, "test-classes"))
res, packages = unpack("main", os.path.join(target, "classes"))
r_sources = os.path.join(target, "generated-sources", "r")
os.makedirs(r_sources, exist_ok=True)
command = ["aapt", "package", "-f", "-m", "--auto-add-overlay",
           "-M", os.path.join(basedir, "src", "main", "AndroidManifest.xml"),
           "-I", FRAMEWORK,
           "-S", os.path.join(basedir, "src", "main", "res")]
for folder in res:
    command += ["-S", folder]
command += ["-A", os.path.join(basedir, "src", "main", "assets"),
            "--extra-packages", ":".join(packages),
            "-J", r_sources,
            "-F", os.path.join(target, "resources.ap_")]
subprocess.run(command, check=True)
