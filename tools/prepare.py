#!/usr/bin/env python3
"""Build step run by Maven (generate-sources):
1. copies src/main/java, less the files named in tools/excluded-sources.txt, to target/src-included;
2. unpacks the AARs (target/aar-files, and the tests' in aar-test-files) and puts their classes into target/classes
   (target/test-classes), so that they are on the class path;
3. runs Debian's aapt once over the app's res and the AARs' res: it writes every R class (the app's packages and
   each library's own) into target/generated-sources/r and the resource package that Robolectric reads.
"""
import glob, os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(ROOT, 'target')
SRC = os.path.join(ROOT, 'src', 'main', 'java')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
APP_PACKAGES = ['com.pelmeria.ifxshop', 'com.pelmeria.android', 'com.pelmeria.wholesale', 'com.pelmeria.nexmart',
                'com.pelmeria.appcenter']
# Packages whose R.java the first commit already holds.
OWN_R = {'androidx.cardview'}


def sync_sources():
    excluded = set()
    with open(os.path.join(ROOT, 'tools', 'excluded-sources.txt')) as f:
        excluded = {l.strip() for l in f if l.strip() and not l.startswith('#')}
    out = os.path.join(TARGET, 'src-included')
    wanted = set()
    for dirpath, _, files in os.walk(SRC):
        for name in files:
            rel = os.path.relpath(os.path.join(dirpath, name), SRC)
            if rel in excluded:
                continue
            wanted.add(rel)
            src, dst = os.path.join(SRC, rel), os.path.join(out, rel)
            if not os.path.exists(dst) or os.path.getmtime(dst) < os.path.getmtime(src):
                os.makedirs(os.path.dirname(dst), exist_ok=True)
                shutil.copy2(src, dst)
    for dirpath, _, files in os.walk(out):
        for name in files:
            if os.path.relpath(os.path.join(dirpath, name), out) not in wanted:
                os.remove(os.path.join(dirpath, name))


def aar_dirs(kind='aar-files'):
    dirs = []
    for aar in sorted(glob.glob(os.path.join(TARGET, kind, '*.aar'))):
        out = os.path.join(TARGET, 'aars', os.path.basename(aar)[:-4])
        if not os.path.isdir(out):
            with zipfile.ZipFile(aar) as z:
                z.extractall(out)
        dirs.append(out)
    return dirs


def unpack_classes(kind, classes):
    for aar in aar_dirs(kind):
        stamp = os.path.join(TARGET, 'aar-stamps', os.path.basename(aar))
        if os.path.exists(stamp):
            continue
        for jar in [os.path.join(aar, 'classes.jar')] + glob.glob(os.path.join(aar, 'libs', '*.jar')):
            if os.path.exists(jar):
                with zipfile.ZipFile(jar) as z:
                    z.extractall(classes, [n for n in z.namelist() if not n.startswith('META-INF/')])
        os.makedirs(os.path.dirname(stamp), exist_ok=True)
        open(stamp, 'w').close()


MACRO = re.compile(r'<macro name="([^"]+)">([^<]*)</macro>')


def prepare_aar_res(aar, macros):
    """Copies an AAR's res, changed where aapt v1 (API 29) can't read it."""
    src = os.path.join(aar, 'res')
    out = os.path.join(TARGET, 'aar-res', os.path.basename(aar))
    shutil.rmtree(out, ignore_errors=True)
    for d in sorted(os.listdir(src)):
        m = re.search(r'-v(\d+)$', d)
        if m and int(m.group(1)) >= 30:
            continue
        os.makedirs(os.path.join(out, d))
        for name in os.listdir(os.path.join(src, d)):
            path = os.path.join(src, d, name)
            if not name.endswith('.xml'):
                shutil.copy(path, os.path.join(out, d, name))
                continue
            text = open(path, encoding='utf-8').read()
            text = MACRO.sub('', text)
            text = re.sub(r'@macro/([\w.]+)', lambda m: macros[m.group(1)], text)
            text = re.sub(r'\s+android:lStar="[^"]*"', '', text)
            text = re.sub(r'<item name="android:lStar">[^<]*</item>|<attr name="android:lStar"/>', '', text)
            if d.startswith('layout'):
                text = text.replace('"@id/', '"@+id/')
            if d.startswith('values'):
                text = re.sub(r'<attr\b[^>]*name="android:[^>]*>', lambda m: re.sub(r'\sformat="[^"]*"', '', m.group(0)), text)
                text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item name="\1" type="id"/>', text)
                text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>',
                              r'<item name="\1" type="dimen" format="fraction">\2</item>', text)
                text = re.sub(r'<declare-styleable[^>]*>.*?</declare-styleable>', dedupe_attrs, text, flags=re.S)
            with open(os.path.join(out, d, name), 'w', encoding='utf-8') as f:
                f.write(text)
    return out


def dedupe_attrs(match):
    seen, parts = set(), []
    for part in re.split(r'(<attr\b[^>]*?/>|<attr\b[^>]*>.*?</attr>)', match.group(0), flags=re.S):
        m = re.match(r'<attr\b[^>]*?name="([^"]+)"', part)
        if m:
            if m.group(1) in seen:
                continue
            seen.add(m.group(1))
        parts.append(part)
    return ''.join(parts)


def aar_package(aar):
    manifest = open(os.path.join(aar, 'AndroidManifest.xml'), encoding='utf-8').read()
    return re.search(r'package="([^"]+)"', manifest).group(1)


def read_symbols(path):
    """R.txt lines such as 'int attr x 0x7f010000' or 'int[] styleable Y { 0x1, 0x2 }', keyed by (type, name)."""
    table = {}
    for line in open(path, encoding='utf-8'):
        kind, rtype, name, value = line.strip().split(' ', 3)
        table[(rtype, name)] = (kind, value)
    if ('styleable', 'ColorStateListItem_lStar') in table:
        # androidx.core reads android:lStar (API 31), which aapt can't know: it gets the index of core's own lStar.
        table.setdefault(('styleable', 'ColorStateListItem_android_lStar'), table[('styleable', 'ColorStateListItem_lStar')])
    return table


def write_r(gen, package, table):
    out = os.path.join(gen, *package.split('.'), 'R.java')
    os.makedirs(os.path.dirname(out), exist_ok=True)
    lines = ['package %s;' % package, '', 'public final class R {']
    for rtype in sorted({t for t, _ in table}):
        lines.append('    public static final class %s {' % rtype)
        for (t, name), (kind, value) in sorted(table.items()):
            if t == rtype:
                lines.append('        public static %s %s = %s;' % (kind, name, value))
        lines.append('    }')
    lines.append('}')
    with open(out, 'w', encoding='utf-8') as f:
        f.write('\n'.join(lines) + '\n')


def run_aapt():
    res_dirs = [d for d in [os.path.join(ROOT, 'src', 'main', 'res')] if os.path.isdir(d)]
    macros = {}
    for aar in aar_dirs():
        for path in glob.glob(os.path.join(aar, 'res', 'values*', '*.xml')):
            macros.update(MACRO.findall(open(path, encoding='utf-8').read()))
    libraries = []
    for aar in aar_dirs():
        if os.path.isdir(os.path.join(aar, 'res')):
            res_dirs.append(prepare_aar_res(aar, macros))
        package = aar_package(aar)
        if package not in OWN_R and os.path.exists(os.path.join(aar, 'R.txt')) and os.path.getsize(os.path.join(aar, 'R.txt')):
            libraries.append((aar, package))
    manifest = os.path.join(ROOT, 'src', 'main', 'AndroidManifest.xml')
    symbols = os.path.join(TARGET, 'r-symbols')
    os.makedirs(symbols, exist_ok=True)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--non-constant-id', '-M', manifest, '-I', FRAMEWORK,
           '-J', symbols, '--output-text-symbols', symbols, '-F', os.path.join(TARGET, 'resources.ap_')]
    assets = os.path.join(ROOT, 'src', 'main', 'assets')
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    for d in res_dirs:
        cmd += ['-S', d]
    subprocess.run(cmd, check=True)
    table = read_symbols(os.path.join(symbols, 'R.txt'))
    gen = os.path.join(TARGET, 'generated-sources', 'r')
    shutil.rmtree(gen, ignore_errors=True)
    for package in APP_PACKAGES:
        write_r(gen, package, table)
    for aar, package in libraries:
        used = read_symbols(os.path.join(aar, 'R.txt'))
        write_r(gen, package, {k: v for k, v in table.items() if k in used})
    props = os.path.join(TARGET, 'generated-test-resources', 'com', 'android', 'tools', 'test_config.properties')
    os.makedirs(os.path.dirname(props), exist_ok=True)
    with open(props, 'w') as f:
        f.write('android_resource_apk=%s\n' % os.path.join(TARGET, 'resources.ap_'))
        f.write('android_merged_manifest=%s\n' % manifest)
        f.write('android_custom_package=com.pelmeria.nexmart\n')


if __name__ == '__main__':
    sync_sources()
    unpack_classes('aar-files', os.path.join(TARGET, 'classes'))
    unpack_classes('aar-test-files', os.path.join(TARGET, 'test-classes'))
    run_aapt()
