/*
 * Line charts on Raphael: series of values against x positions, and straight threshold lines,
 * scaled into the paper with a margin for the axis labels.
 */
var RaphaelCharts = {
    lineChart: function (paper, chart) {
        var left = 40, right = 8, top = 8, bottom = 20;
        var width = paper.width - left - right, height = paper.height - top - bottom;
        var spanX = (chart.maxX - chart.minX) || 1, spanY = (chart.maxY - chart.minY) || 1;
        function x(value) {
            return left + (value - chart.minX) * width / spanX;
        }
        function y(value) {
            return top + height - (value - chart.minY) * height / spanY;
        }
        function polyline(points, color, dashed) {
            var path = '';
            for (var i = 0; i < points.length; i++) {
                path += (i === 0 ? 'M' : 'L') + x(points[i][0]) + ' ' + y(points[i][1]);
            }
            return paper.path(path).attr({stroke: color, 'stroke-width': 2, 'stroke-dasharray': dashed ? '- ' : ''});
        }
        paper.path('M' + left + ' ' + top + 'V' + (top + height) + 'H' + (left + width)).attr({stroke: '#888888'});
        paper.text(left - 4, top, chart.labelY(chart.maxY)).attr({fill: '#aaaaaa', 'text-anchor': 'end'});
        paper.text(left - 4, top + height, chart.labelY(chart.minY)).attr({fill: '#aaaaaa', 'text-anchor': 'end'});
        paper.text(left, top + height + 10, chart.labelX(chart.minX)).attr({fill: '#aaaaaa', 'text-anchor': 'start'});
        paper.text(left + width, top + height + 10, chart.labelX(chart.maxX)).attr({fill: '#aaaaaa', 'text-anchor': 'end'});
        for (var l = 0; l < chart.lines.length; l++) {
            polyline(chart.lines[l].points, chart.lines[l].color, true);
        }
        for (var s = 0; s < chart.series.length; s++) {
            var points = [];
            for (var i = 0; i < chart.x.length; i++) {
                points.push([chart.x[i], chart.series[s].values[i]]);
            }
            polyline(points, chart.series[s].color, false);
        }
        return paper;
    }
};
